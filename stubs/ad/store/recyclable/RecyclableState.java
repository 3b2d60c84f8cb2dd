// Stand-in for the juhe aggregator SDK: marks the SDK objects it recycles (its feed ad data).
package ad.store.recyclable;

public interface RecyclableState {
}
