/*
 * Checks that tapping play on the second row of the person-story screen plays that biography as a
 * type-3 track, and that a freshly built screen then shows its listen count raised by exactly one.
 */
package com.rallelix.dushu.home;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.home.PersonStoryActivity;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.model.Music;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class PersonStoryTest extends Home2Support {

    /**
     * Reads the listen count in the given row of the screen's list and parses it as an int, so
     * text that is not a plain number fails the test with a NumberFormatException.
     */
    private static int listenCount(PersonStoryActivity screen, int position) {
        return Integer.parseInt(((TextView) row(list(screen.getWindow().getDecorView()), position)
                .findViewById(R.id.tv_playcount)).getText().toString());
    }

    // J36: a biography plays as type 3 and its listen count goes up (the screen is run by intent: nothing opens it)
    @Test
    public void j36_biographyPlaysAndCountsListen() {
        PersonStoryActivity story = Robolectric.buildActivity(PersonStoryActivity.class).setup().get();
        RecyclerView rv = list(story.getWindow().getDecorView());
        // The count is read before any click so that the value shown by the second screen can be
        // compared against it.
        int before = listenCount(story, 1);
        assertEquals("曹雪芹小传", ((TextView) row(rv, 1).findViewById(R.id.tv_persontitle)).getText().toString());
        click(row(rv, 1).findViewById(R.id.iv_playstate));
        // Playback starts asynchronously, so the test polls until the service reports a playing
        // track before checking its type and title.
        waitFor(() -> AppCache.getPlayService().getPlayingMusic() != null);
        Music playing = AppCache.getPlayService().getPlayingMusic();
        assertEquals(3, playing.getType());
        assertEquals("曹雪芹小传", playing.getTitle());

        // A second screen is built so that the count comes from a new load rather than from the
        // row already shown; the exact before + 1 check also fails if the click counted the listen
        // twice.
        PersonStoryActivity again = Robolectric.buildActivity(PersonStoryActivity.class).setup().get();
        assertEquals(before + 1, listenCount(again, 1));
    }
}
