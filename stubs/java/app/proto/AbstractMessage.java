// Stand-in for the protobuf runtime's message base class that BaseMessage extends.
package app.proto;

public abstract class AbstractMessage {
}
