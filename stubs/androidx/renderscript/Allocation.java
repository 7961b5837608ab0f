// Stand-in for androidx.renderscript.Allocation (not served here): memory of a given type.
package androidx.renderscript;

public class Allocation {

    private final Type type;

    public Allocation(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
