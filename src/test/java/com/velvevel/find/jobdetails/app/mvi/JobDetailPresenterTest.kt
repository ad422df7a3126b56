package com.velvevel.find.jobdetails.app.mvi

import android.os.Looper
import backend.Server
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JobDetailPresenterTest {

    private lateinit var server: Server

    @Before
    fun startServer() {
        server = Server.start(8080)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun loadsAJobFromTheServerAsksAGuestToSignInToSaveItAndReportsAMissingJob() {
        val presenter = JobDetailPresenter()
        val events = PublishSubject.create<JobDetailEvent>()
        var state = JobDetailState.initial()
        presenter.states(JobDetailState.initial()).subscribe { state = it }
        presenter.attach(events)

        fun awaitState(done: (JobDetailState) -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done(state) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue("state now: $state", done(state))
        }

        events.onNext(JobDetailEvent.LoadIds(listOf("1001")))
        awaitState { it.detailState is DetailState.Loaded }
        val job = state.detailState.selectedJob!!
        assertEquals("Cashier", job.jobTitle)
        assertEquals("Corner Grocer", job.company)
        assertTrue(state.snackbarState is SnackbarState.None)

        events.onNext(JobDetailEvent.Save(job))
        awaitState { it.navState is NavState.Login }
        assertTrue((state.navState as NavState.Login).reason is LoginReason.Save)

        events.onNext(JobDetailEvent.LoadIds(listOf("9999")))
        awaitState { it.detailState is DetailState.Error }
        assertEquals(SnackbarState.LoadingError("9999"), state.snackbarState)
    }
}
