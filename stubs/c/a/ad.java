// Stand-in for RxLifecycle's transformer type as the code calls it (obfuscated name): an RxJava ObservableTransformer.
package c.a;

import io.reactivex.ObservableTransformer;

public interface ad<U, D> extends ObservableTransformer<U, D> {
}
