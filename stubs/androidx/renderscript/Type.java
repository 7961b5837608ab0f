// Stand-in for androidx.renderscript.Type (not served here): the element an allocation is made of.
package androidx.renderscript;

public class Type {

    private final Element element;

    public Type(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }
}
