/*
 * Robolectric tests for the schedule widgets. A JSON snapshot is stored in HomeWidgetPreferences,
 * and widgets of three provider classes are placed and resized through the shadow
 * AppWidgetManager. Rendered texts, visibilities, tap targets and the ScheduleWidgetProvider
 * helpers for snapshots, times and dates are then checked. Snapshot dates come from getTodayDate
 * and getCurrentWeekStart so the tests hold on any day. A Canvas shadow records blue blocks to
 * check where week sessions are drawn.
 */
package com.mt.lecture;

import static com.mt.lecture.ScheduleWidgetProvider.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.alarm.Snapshot;
import app.alarm.WidgetSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class ScheduleWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager widgets = shadowOf(manager);

    /**
     * Builds one session dated day days after this week's start, ending 12:00, lasting 120
     * minutes, with color 4278190335, which is 0xFF0000FF.
     */
    private static String session(int day, String start, String title) {
        return "{\"date\":\"" + addDaysToDate(day, getCurrentWeekStart()) + "\",\"start\":\"" + start
                + "\",\"end\":\"12:00\",\"title\":\"" + title + "\",\"color\":4278190335,\"durationMinutes\":120}";
    }

    /**
     * Stores the snapshot dated today, using the same sessions for the today list and the week
     * list.
     */
    private void store(boolean member, String sessions) {
        String json = "{\"date\":\"" + getTodayDate() + "\",\"membershipActive\":" + member
                + ",\"sessions\":[" + sessions + "],\"weekSessions\":[" + sessions + "]}";
        app.getSharedPreferences("HomeWidgetPreferences", 0).edit()
                .putString("schedule_widget_snapshot", json).commit();
    }

    /**
     * Places a widget with the schedule_widget layout; the tests read its views right away, so it
     * is rendered on creation.
     */
    private int place(Class<? extends AppWidgetProvider> provider) {
        return widgets.createWidget(provider, R.layout.schedule_widget);
    }

    /**
     * Only minimum width and maximum height are set, and the widget is re-rendered for the new
     * size.
     */
    private void resize(int id, int widthDp, int heightDp) {
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widthDp);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, heightDp);
        manager.updateAppWidgetOptions(id, options);
    }

    private View view(int id, int viewId) {
        return widgets.getViewFor(id).findViewById(viewId);
    }

    private String text(int id, int viewId) {
        return ((TextView) view(id, viewId)).getText().toString();
    }

    /**
     * Clicks the container, checks that MainActivity was started, and returns the started intent's
     * data as text.
     */
    private String tap(int id) {
        view(id, R.id.widget_container).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return started.getDataString();
    }

    @Test
    public void eachProviderRendersTodayFromTheSnapshot() {
        // The part after the middle dot is dropped, so 高数 · A101 shows as 高数.
        store(true, session(0, "08:00", "高数 · A101"));
        for (Class<? extends AppWidgetProvider> provider : Arrays.asList(ScheduleWidgetProvider.class,
                ScheduleWidgetWideProvider.class, ScheduleWidgetLargeProvider.class)) {
            int id = place(provider);
            assertEquals("今日课表", text(id, R.id.widget_title));
            assertEquals("08:00 - 12:00", text(id, R.id.session_1_time));
            assertEquals("高数", text(id, R.id.session_1_title));
        }
    }

    @Test
    public void resizeToWeekSizeShowsMembersTheWeekGrid() {
        store(true, "");
        int id = place(ScheduleWidgetProvider.class);
        // With no sessions, the default size shows the empty-state text and hides the session
        // list.
        assertEquals("今日暂无课程", text(id, R.id.widget_empty_state));
        assertEquals(View.GONE, view(id, R.id.widget_sessions_container).getVisibility());
        // 300 by 400 dp counts as week size: the grid shows, the body hides, and the date becomes
        // the week range.
        resize(id, 300, 400);
        assertEquals(View.VISIBLE, view(id, R.id.widget_week_grid).getVisibility());
        assertEquals(View.GONE, view(id, R.id.widget_body).getVisibility());
        assertEquals("本周课表", text(id, R.id.widget_title));
        assertEquals(formatWeekRange(getCurrentWeekStart()), text(id, R.id.widget_date));
    }

    @Test
    public void tapOpensTheScheduleAtTheSnapshotDateForMembers() {
        store(true, "");
        assertEquals("app://schedule?date=" + getTodayDate(), tap(place(ScheduleWidgetProvider.class)));
    }

    @Test
    public void onResumeRerendersEveryPlacedWidget() {
        // The widgets exist before any snapshot, so starting MainActivity must re-render each of
        // them.
        int[] ids = {place(ScheduleWidgetProvider.class), place(ScheduleWidgetWideProvider.class),
                place(ScheduleWidgetLargeProvider.class)};
        store(true, session(0, "09:00", "英语"));
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int id : ids) {
            assertEquals(View.VISIBLE, view(id, R.id.widget_sessions_container).getVisibility());
            assertEquals("英语", text(id, R.id.session_1_title));
        }
    }

    @Test
    public void nonMembersGetTheMembersOnlyViewAtAnySizeAndTapToMembership() {
        store(false, session(0, "08:00", "高数"));
        int id = place(ScheduleWidgetProvider.class);
        resize(id, 300, 400);
        assertEquals("Plus 会员专属", text(id, R.id.widget_title));
        assertEquals("开通 Plus 会员后使用", text(id, R.id.widget_empty_state));
        assertEquals(View.GONE, view(id, R.id.widget_week_grid).getVisibility());
        assertEquals(View.GONE, view(id, R.id.widget_sessions_container).getVisibility());
        assertEquals("app://membership", tap(id));
    }

    @Test
    public void withoutSnapshotItIsTodayWithNoSessionsAndNoMembership() {
        // A null snapshot falls back to today, no sessions and no membership, and a widget with
        // nothing stored shows the members-only title.
        Snapshot s = parseSnapshot(null);
        assertEquals(formatDateLabel(getTodayDate()), s.dateLabel);
        assertTrue(s.sessions.isEmpty() && !s.membershipActive);
        assertEquals("Plus 会员专属", text(place(ScheduleWidgetProvider.class), R.id.widget_title));
    }

    @Test
    public void snapshotFromAnotherDayKeepsOnlyMembership() {
        // A snapshot from another day keeps only membershipActive; dates reset to today and this
        // week, counts to 0, lists empty and lastEnd blank.
        Snapshot s = parseSnapshot("{\"date\":\"2001-02-03\",\"weekStart\":\"2001-01-29\",\"membershipActive\":true,"
                + "\"remainingCount\":5,\"remainingMinutes\":90,\"lastEnd\":\"12:00\","
                + "\"sessions\":[{}],\"weekSessions\":[{}]}");
        assertEquals(getTodayDate(), s.date);
        assertEquals(getCurrentWeekStart(), s.weekStart);
        assertTrue(s.membershipActive);
        assertEquals("0,0,0,0,", "" + s.remainingCount + "," + s.remainingMinutes + "," + s.sessions.size()
                + "," + s.weekSessions.size() + "," + s.lastEnd);
    }

    @Test
    public void atMostThreeSessionsAreListedAndNonObjectsSkipped() {
        // Four entries: 9:00 without a leading zero, one on the next day, and an object with only
        // durationMinutes 0; the week list adds a string.
        String four = session(0, "08:00", "a") + "," + session(0, "9:00", "b") + ","
                + session(1, "10:00", "c") + ",{\"durationMinutes\":0}";
        Snapshot s = parseSnapshot("{\"date\":\"" + getTodayDate() + "\",\"sessions\":[" + four
                + "],\"weekSessions\":[" + four + ",\"x\"]}");
        // Today's list and remainingCount stop at three, while the week list keeps four objects
        // and skips the string.
        assertEquals(3, s.sessions.size());
        assertEquals(3, s.remainingCount);
        assertEquals(4, s.weekSessions.size());
        WidgetSession last = s.weekSessions.get(3);
        // The nearly empty object gets the default title, a duration raised from 0 to 1, and the
        // default color.
        assertEquals("未命名课程", last.title);
        assertEquals(1, last.durationMinutes);
        assertEquals(0xFFC7D49B, last.color);
    }

    @Test
    public void wideShortSizeShowsTheSummaryWithDurationText() {
        int id = place(ScheduleWidgetProvider.class);
        resize(id, 300, 110);
        List<WidgetSession> two = Arrays.asList(new WidgetSession(0, 60, "", "08:00", "09:00", "a"),
                new WidgetSession(0, 60, "", "10:00", "11:00", "b"));
        // 45 becomes 45分钟, 120 becomes 2小时, 135 becomes 2时15分, and 0 becomes a dash.
        int[] minutes = {45, 120, 135, 0};
        String[] expected = {"45分钟", "2小时", "2时15分", "—"};
        for (int i = 0; i < minutes.length; i++) {
            renderWidget(app, manager, id, new Snapshot(getTodayDate(), "", getCurrentWeekStart(), "",
                    true, 2, minutes[i], "", two, Collections.emptyList()));
            assertEquals(expected[i], text(id, R.id.widget_duration));
        }
        assertEquals(View.VISIBLE, view(id, R.id.widget_summary).getVisibility());
        // Two sessions read 2节, the empty lastEnd shows a dash, and the unused third row is
        // INVISIBLE, not GONE, so it still takes space.
        assertEquals("2节", text(id, R.id.widget_count));
        assertEquals("—", text(id, R.id.widget_latest));
        assertEquals(View.INVISIBLE, view(id, R.id.session_3_container).getVisibility());
    }

    @Test
    public void timesAndDatesParse() {
        // 08:45 is 8 × 60 + 45 = 525; an unreadable hour counts as 0, so x:30 gives 30, and text
        // without a colon gives 0.
        assertEquals(525, parseTimeToMinutes("08:45"));
        assertEquals(30, parseTimeToMinutes("x:30"));
        assertEquals(0, parseTimeToMinutes("8"));
        // Labels drop leading zeros, and text not in yyyy-MM-dd form gives 今日.
        assertEquals("3月5日", formatDateLabel("2024-03-05"));
        assertEquals("今日", formatDateLabel("20240305"));
        // Six days after 2024-12-30 crosses into the next year, and the week range drops both
        // years and leading zeros.
        assertEquals("2025-01-05", addDaysToDate(6, "2024-12-30"));
        assertEquals("12.30–1.5", formatWeekRange("2024-12-30"));
        try {
            // An unparsable date throws java.text.ParseException instead of returning a fallback.
            addDaysToDate(1, "monday");
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof java.text.ParseException);
        }
    }

    /** Records the session blocks drawn in blue, since legacy graphics keep no pixels. */
    @Implements(Canvas.class)
    public static class BlockRecordingCanvas extends ShadowLegacyCanvas {
        /**
         * Static, so the test can read what the shadow recorded; each stored rectangle is copied,
         * so later changes to the passed RectF do not alter it.
         */
        static final List<RectF> blue = new ArrayList<>();

        @Implementation
        protected void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            // Only the session color 0xFF0000FF is recorded, so shapes drawn in other colors are
            // ignored.
            if (paint.getColor() == 0xFF0000FF) {
                blue.add(new RectF(rect));
            }
        }
    }

    @Test
    @Config(shadows = BlockRecordingCanvas.class)
    public void weekSessionsAreDrawnInTheirDayColumnOnly() {
        // The list is static and shared between tests, so it is emptied first.
        BlockRecordingCanvas.blue.clear();
        // Day 2 is the week's third column, and day 7 falls in next week and must not be drawn.
        store(true, session(2, "10:00", "高数") + "," + session(7, "10:00", "next week"));
        int id = place(ScheduleWidgetProvider.class);
        resize(id, 300, 400);
        Bitmap grid = ((BitmapDrawable) ((ImageView) view(id, R.id.widget_week_grid)).getDrawable()).getBitmap();
        // 268 dp wide: a 27 dp time column, then seven day columns.
        float scale = grid.getWidth() / 268f;
        assertEquals(1, BlockRecordingCanvas.blue.size());
        RectF block = BlockRecordingCanvas.blue.get(0);
        // Day columns share 268 − 27 = 241 dp, about 34.4 dp each, so column 2 spans about 95.9 to
        // 130.3 dp, and the block must lie strictly inside.
        assertTrue(block.left / scale > 27 + 2 * 241 / 7f && block.right / scale < 27 + 3 * 241 / 7f);
    }
}
