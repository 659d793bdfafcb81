/*
 * Defines a final message type whose single shared default instance is created and registered with
 * LiteMessage when the class loads. Its dispatch method maps integer request codes to a byte
 * marker, schema info built around the default instance, a fresh instance, a builder, or the
 * default instance itself.
 */
package app.proto;

public final class ProtoMessage extends LiteMessage implements MessageView {
    private static final ProtoMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        LiteMessage.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    private int count;
    private int flags;

    @Override
    public final Object dispatch(int method) {
        // Codes are shifted down by one, so code 1 hits case 0 and code 3 hits case 2; codes 2, 0
        // and anything above 6 fall through to null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = { "", "", FieldVerifier.INSTANCE};
                return new MessageInfo(ProtoMessage.DEFAULT_INSTANCE, "", fields);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder();
            case 5:
                return ProtoMessage.DEFAULT_INSTANCE;
        }
        return null;
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessage getDefaultInstanceForType() {
        return ProtoMessage.DEFAULT_INSTANCE;
    }
}
