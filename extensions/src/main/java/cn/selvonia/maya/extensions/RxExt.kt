/*
 * Wraps RxJava 2 observables so their work runs on a background scheduler and their results arrive
 * on the Android main thread. The wrapping is offered both as reusable transformers for compose
 * and as direct Observable extensions. register and delay also subscribe, and they consume errors
 * instead of passing them on.
 */
package cn.selvonia.maya.extensions

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 *  网络请求使用
 */
fun <T> ioToMain(): ObservableTransformer<T, T> {
    // subscribeOn picks the pooled io scheduler for the upstream work, and observeOn then hands
    // each emission to the main thread.
    return ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}

/**
 * Unlike ioToMain, every subscription gets a freshly created thread instead of a pooled one.
 */
fun <T> newThreadToMain(): ObservableTransformer<T, T> {
    return ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }
}

/**
 * 订阅一个正常数据
 */
fun <T> Observable<T>.register(call: (T) -> Unit):Disposable {
    // The caller keeps the returned Disposable to cancel the subscription.
    return subscribe({
            call(it)
        }, {
            // Errors are printed here and not passed further.
            it.printStackTrace()
    })
}

fun delay(body: () -> Unit, delay: Long = 0, timeUnit: TimeUnit = TimeUnit.MILLISECONDS) {
    // timer emits a single 0L after the delay, so even with the default of 0 the body runs later
    // on the main thread, not inline.
    Observable.timer(delay, timeUnit)
        .compose(newThreadToMain<Long>())
        .subscribe({
            body()
        },{
        })
}

/**
 * ==========================网络请求==========================
 */
fun <T> Observable<T>.httpRequest() : Observable<T> {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * ==========================定时==========================
 */
fun <T> Observable<T>.timer() : Observable<T> {
    return subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
}
