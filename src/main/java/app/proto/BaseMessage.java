/*
 * Abstract message base that extends AbstractMessage and declares no members of its own.
 */
package app.proto;

public abstract class BaseMessage extends AbstractMessage {
}
