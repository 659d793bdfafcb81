// Stand-in for the ads SDK's full-screen content callback: f clicked, g dismissed, i failed to
// show, j impression, l showed.
package androidx.activity.result;

public abstract class c_2 {
    public void f() {
    }

    public void g() {
    }

    public void i() {
    }

    public void j() {
    }

    public void l() {
    }
}
