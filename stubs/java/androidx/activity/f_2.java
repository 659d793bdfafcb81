// Stand-in for the billing library's string helper: a StringBuilder that starts with the text.
package androidx.activity;

public final class f_2 {
    public static StringBuilder c(String text) {
        return new StringBuilder(text);
    }
}
