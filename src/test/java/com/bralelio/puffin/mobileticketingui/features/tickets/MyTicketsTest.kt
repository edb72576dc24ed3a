package com.bralelio.puffin.mobileticketingui.features.tickets

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.SignedIn
import com.bralelio.puffin.mobileticketingui.features.tickets.single.ViewSingleTicketActivity
import com.bralelio.puffin.mobileticketingui.features.tickets.single.WordContainerTextureView
import com.torvira.Application
import com.torvira.EarlierProcess
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.bordersbuses.server.StandInServer
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class MyTicketsTest {

    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() = EarlierProcess.end()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun myTicketsListsTheLiveTicketsAndTheActiveOneShowsItsWordAndCode() {
        val list = SignedIn.myTickets()
        val texts = StartFlow.texts(list)
        // The expired single is dropped; the active ticket comes first.
        assertTrue(texts.toString(), texts.containsAll(listOf("Adult day", "Adult single", "Student carnet")))
        assertEquals(1, texts.count { it == "Adult single" })

        val rows = list.findViewById<RecyclerView>(R.id.tickets_and_topups)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val ticket = StartFlow.follow(shadowOf(list).nextStartedActivity) as ViewSingleTicketActivity
        StartFlow.settle()

        val words = JSONArray(StandInServer.data("puffin/words.json"))
        val word = words.getString((System.currentTimeMillis() / 3_600_000 % words.length()).toInt())
        val shown = ticket.findViewById<WordContainerTextureView>(R.id.word_container)
        assertEquals(View.VISIBLE, shown.visibility)
        // The word is drawn on the texture, not held by a text view.
        assertEquals(word, WordContainerTextureView::class.java.getDeclaredField("wordOfTheDay").apply { isAccessible = true }.get(shown))
        assertEquals(View.VISIBLE, ticket.findViewById<ImageView>(R.id.qr_code).visibility)
    }
}
