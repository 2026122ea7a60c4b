// Stand-in for GeckoLib 4 DataTicket: a typed key for AnimationState data. Not the real GeckoLib code.
package software.bernie.geckolib.core.object;

public final class DataTicket<D> {
    private final String id;
    private final Class<? extends D> type;

    public DataTicket(String id, Class<? extends D> type) {
        this.id = id;
        this.type = type;
    }

    public String id() {
        return this.id;
    }

    public Class<? extends D> objectType() {
        return this.type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataTicket<?> t && t.id.equals(this.id) && t.type == this.type;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "DataTicket{" + this.id + "}";
    }
}
