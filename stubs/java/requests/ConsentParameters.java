// Stand-in for the consent SDK's request parameters.
package requests;

public final class ConsentParameters {
    public final boolean tagUnderAge;

    public ConsentParameters(Builder builder) {
        this.tagUnderAge = builder.tagUnderAge;
    }

    public static final class Builder {
        public boolean tagUnderAge;
    }
}
