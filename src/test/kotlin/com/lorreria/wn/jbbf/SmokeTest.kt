package com.lorreria.wn.jbbf

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun appStarts() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is JbbfApplication)
        println("api=" + System.getProperty("jbbf.api.base.url") + " ssdp=" + System.getProperty("jbbf.ssdp.port"))
    }
}
