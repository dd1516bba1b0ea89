/*
 * Supplies Retrofit call adapters for service methods declared to return Call. The factory adapts
 * only parameterized Call types. It passes the adapter the executor given at construction, or null
 * when the method carries SkipCallbackExecutor. ExecutorCallbackCall wraps a Call and forwards
 * every operation to its delegate. Only the callback handed to a is wrapped.
 */
package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import z7.p0_2;

final class DefaultCallAdapterFactory extends CallAdapter.Factory {
    public final Executor callbackExecutor;

    @Override // retrofit2.CallAdapter.Factory
    public final CallAdapter a(Type type, Annotation[] annotationArr) {
        // A null result tells Retrofit that this factory does not adapt the type, so other
        // factories are tried.
        if (Utils.e(type) != Call.class) {
            return null;
        }
        // Call<User> passes this check; a raw Call reaches the exception below.
        if (type instanceof ParameterizedType) {
            return new DefaultCallAdapterFactory$1(Utils.d(0, (ParameterizedType) type), Utils.h(annotationArr, SkipCallbackExecutor.class) ? null : this.callbackExecutor);
        }
        throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
    }

    public DefaultCallAdapterFactory(Executor executor) {
        this.callbackExecutor = executor;
    }

    public static final class ExecutorCallbackCall<T> implements Call<T> {
        public final Executor callbackExecutor;
        public final Call<T> delegate;

        public ExecutorCallbackCall(Executor executor, Call<T> call) {
            this.callbackExecutor = executor;
            this.delegate = call;
        }

        @Override // retrofit2.Call
        public final void a(Callback callback) {
            // The delegate receives a wrapper built from this call and the caller's callback, not
            // the callback itself.
            this.delegate.a(new DefaultCallAdapterFactory$ExecutorCallbackCall$1(this, callback));
        }

        @Override // retrofit2.Call
        public final boolean S() {
            return this.delegate.S();
        }

        @Override // retrofit2.Call
        public final Call T_2() {
            // The copied delegate is wrapped again with the same executor, so the copy behaves
            // like the original.
            Call call = this.delegate.T_2();
            return new ExecutorCallbackCall<>(this.callbackExecutor, call);
        }

        @Override // retrofit2.Call
        public final p0_2 U() {
            return this.delegate.U();
        }

        @Override // retrofit2.Call
        public final void cancel() {
            this.delegate.cancel();
        }

        /**
         * Returns the T_2 copy instead of Object.clone, so the clone gets its own delegate.
         */
        @Override
        public final Object clone() {
            return T_2();
        }
    }
}
