/*
 * Declares calls with plain, nullable and Observable signatures, which the generated UserApi_
 * forwards to Http's proxy.
 */
package cn.selvonia.maya.example

import cn.selvonia.maya.annotation.InterActor
import io.reactivex.Observable

/**
 * The processor writes UserApi_, whose functions call this through Http.
 */
@InterActor
interface UserApi {

    fun greet(name: String, times: Int): String

    fun find(name: String?, age: Int?): String

    fun load(id: Int): Observable<String>
}
