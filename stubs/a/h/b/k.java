// Stand-in for the support library's big-text style.
package a.h.b;

public class k {
    CharSequence text;

    public void b(CharSequence bigText) {
        text = bigText;
    }
}
