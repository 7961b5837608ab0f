// Stand-in for androidx.renderscript.Element (not served here): a data type and vector size.
package androidx.renderscript;

public class Element {

    private final String dataType;
    private final int vectorSize;

    public Element(String dataType, int vectorSize) {
        this.dataType = dataType;
        this.vectorSize = vectorSize;
    }

    /** Elements are compatible when they hold the same data type in the same vector size. */
    public boolean isCompatible(Element e) {
        return dataType.equals(e.dataType) && vectorSize == e.vectorSize;
    }
}
