package androidx.fragment.app;

public interface b0_2 {
    void g();
}
