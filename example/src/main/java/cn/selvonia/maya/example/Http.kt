/*
 * Builds JDK dynamic proxies for interfaces such as UserApi. Every call returns its method name
 * and comma-joined arguments, wrapped with Observable.just when the method returns Observable.
 */
package cn.selvonia.maya.example

import io.reactivex.Observable
import java.lang.reflect.Proxy

/**
 * Stand-in for the app's HTTP client, which the generated delegates name: create() gives a
 * Proxy that answers each call with its name and arguments, in an Observable where one is due.
 */
object Http {

    fun getInstance() = this

    @Suppress("UNCHECKED_CAST")
    fun <T> create(api: Class<T>): T = Proxy.newProxyInstance(api.classLoader, arrayOf(api)) { _, method, args ->
        val answer = "${method.name}(${args.orEmpty().joinToString()})"
        if (method.returnType == Observable::class.java) Observable.just(answer) else answer
    } as T
}
