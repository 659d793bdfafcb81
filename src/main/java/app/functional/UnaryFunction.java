/*
 * Declares a one-argument function type whose apply maps a P1 input to an R result.
 */
package app.functional;

public interface UnaryFunction<P1, R> {
    R apply(P1 input);
}
