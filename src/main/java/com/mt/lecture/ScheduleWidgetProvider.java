/*
 * Draws a schedule home-screen widget from a JSON snapshot kept in shared preferences. Both update
 * callbacks load the snapshot through parseSnapshot, which falls back to an empty non-member
 * snapshot on missing or malformed data and clears day and week data left from an earlier day,
 * then call renderWidget for each widget id. renderWidget picks one of three layouts from the
 * membership flag and the widget's reported size: a membership prompt, a day list with up to three
 * session slots and a summary, or a week timetable painted onto a bitmap. The date helpers pass
 * dates around as "yyyy-MM-dd" strings, and a tap opens a deep link.
 */
package com.mt.lecture;

import A3.a_2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import app.alarm.Snapshot;
import app.alarm.WidgetSession;

public class ScheduleWidgetProvider extends AppWidgetProvider {

    /**
     * Shared-preferences file and key holding the snapshot JSON; both callbacks only read them,
     * and nothing in this class writes them.
     */
    private static final String PREFS_NAME = "HomeWidgetPreferences";
    private static final String SNAPSHOT_KEY = "schedule_widget_snapshot";
    /**
     * Sizes in dp used when the widget options carry no size; 110 is below both thresholds, so the
     * compact day layout results.
     */
    private static final int FALLBACK_WIDTH_DP = 110;
    private static final int FALLBACK_HEIGHT_DP = 110;
    /**
     * Width at or above 250 dp shows the header, and together with a height of at least 280 dp it
     * turns on the week grid for members.
     */
    private static final int WIDE_MIN_WIDTH_DP = 250;
    private static final int TALL_MIN_HEIGHT_DP = 280;
    /**
     * Index 0 is Monday, which matches weekStart, since getCurrentWeekStart steps back to a
     * Monday.
     */
    public static final String[] WEEKDAY_LABELS = {"一", "二", "三", "四", "五", "六", "日"};

    /**
     * Three parallel view-id tables indexed by the same slot number in fillSessionSlot, so they
     * must keep the same length and order; parseSessions caps the day list at three to match.
     */
    public static final int[] SESSION_CONTAINER_IDS = {
            R.id.session_1_container,
            R.id.session_2_container,
            R.id.session_3_container
    };
    public static final int[] SESSION_TIME_IDS = {
            R.id.session_1_time,
            R.id.session_2_time,
            R.id.session_3_time
    };
    public static final int[] SESSION_TITLE_IDS = {
            R.id.session_1_title,
            R.id.session_2_title,
            R.id.session_3_title
    };

    /**
     * Re-renders on resize because the choice of layout depends on the reported size.
     */
    @Override
    public final void onAppWidgetOptionsChanged(
            Context context,
            AppWidgetManager appWidgetManager,
            int appWidgetId,
            Bundle newOptions
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String snapshotJson = prefs.getString(SNAPSHOT_KEY, null);
        Snapshot snapshot = parseSnapshot(snapshotJson);

        renderWidget(context, appWidgetManager, appWidgetId, snapshot);
    }

    /**
     * Parses the snapshot once and reuses it for every widget id in the batch.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String snapshotJson = prefs.getString(SNAPSHOT_KEY, null);
        Snapshot snapshot = parseSnapshot(snapshotJson);

        for (int appWidgetId : appWidgetIds) {
            renderWidget(context, appWidgetManager, appWidgetId, snapshot);
        }
    }

    /**
     * Reads everything from the snapshot, decides the layout, fills a single RemoteViews and
     * pushes it with updateAppWidget at the end. The click target and the accessibility text
     * follow the same branch order as the layout: non-member first, then week view, then day view.
     */
    public static void renderWidget(
            Context context,
            AppWidgetManager appWidgetManager,
            int appWidgetId,
            Snapshot snapshot
    ) {
        String date = snapshot.date;
        String dateLabel = snapshot.dateLabel;
        String weekStart = snapshot.weekStart;
        String weekLabel = snapshot.weekLabel;
        boolean membershipActive = snapshot.membershipActive;
        int remainingCount = snapshot.remainingCount;
        int remainingMinutes = snapshot.remainingMinutes;
        String lastEnd = snapshot.lastEnd;
        List<WidgetSession> sessions = snapshot.sessions;
        List<WidgetSession> weekSessions = snapshot.weekSessions;

        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        // In portrait a widget spans its minimum width and maximum height, and in landscape its
        // maximum width and minimum height, so the keys are chosen to match the real cell size.
        boolean isLand = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        String heightKey = isLand
                ? AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT
                : AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT;
        String widthKey = isLand
                ? AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH
                : AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH;

        int previewWidth = options.getInt(widthKey, FALLBACK_WIDTH_DP);
        int previewHeight = options.getInt(heightKey, FALLBACK_HEIGHT_DP);

        boolean isWide = previewWidth >= WIDE_MIN_WIDTH_DP;
        boolean isTall = previewHeight >= TALL_MIN_HEIGHT_DP;
        // Example: a member at 260 by 300 dp gets the week grid, while 260 by 200 dp gets the day
        // list with header and summary.
        boolean isWeekView = membershipActive && isWide && isTall;

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.schedule_widget);

        views.setViewVisibility(R.id.widget_header, isWide ? View.VISIBLE : View.GONE);

        views.setViewVisibility(R.id.widget_body, isWeekView ? View.GONE : View.VISIBLE);
        views.setViewVisibility(R.id.widget_week_grid, isWeekView ? View.VISIBLE : View.GONE);

        // The membership prompt wins at any size, and because isWeekView is false for non-members
        // the grid stays hidden.
        if (!membershipActive) {
            views.setTextViewText(R.id.widget_title, "Plus 会员专属");
            views.setTextViewText(R.id.widget_date, "");
            views.setViewVisibility(R.id.widget_empty_state, View.VISIBLE);
            views.setTextViewText(R.id.widget_empty_state, "开通 Plus 会员后使用");
            views.setViewVisibility(R.id.widget_sessions_container, View.GONE);
            views.setViewVisibility(R.id.widget_summary, View.GONE);
        } else if (isWeekView) {
            views.setTextViewText(R.id.widget_title, "本周课表");
            views.setTextViewText(R.id.widget_date, weekLabel);

            // Grid size in dp
            int w = Math.max(previewWidth - 32, 1);
            // Subtracts 32 dp horizontal and 64 dp vertical margins, clamped to 1 so the bitmap
            // never has a zero dimension.
            int h = Math.max(previewHeight - 64, 1);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Converts dp to pixels, for example 228 dp at density 2.75 gives 627 px; the NaN
            // check comes before rounding because Math.round would silently turn NaN into 0.
            float scaledWidth = w * dm.density;
            if (Float.isNaN(scaledWidth)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            int pw = Math.max(Math.round(scaledWidth), 1);
            float scaledHeight = h * dm.density;
            if (Float.isNaN(scaledHeight)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            int ph = Math.max(Math.round(scaledHeight), 1);

            Bitmap bmp = Bitmap.createBitmap(pw, ph, Bitmap.Config.ARGB_8888);
            bmp.setDensity(dm.densityDpi);
            Canvas canvas = new Canvas(bmp);
            // Scaling by pixels per dp means every later drawing coordinate is in dp.
            canvas.scale((float) pw / w, (float) ph / h);

            // Low alpha lets the today column tint show as a light wash behind the grid lines and
            // session blocks drawn after it.
            final int TODAY_TINT = Color.argb(30, 113, 89, 232);
            final int TEXT_DARK = Color.rgb(70, 67, 79);          // #46434F
            final int GRID_LINE = Color.rgb(226, 224, 235);      // #E2E0EB
            final int TIME_LABEL = Color.rgb(119, 117, 128);     // #777580

            // --- Layout constants (dp) ---
            float headerH = RangesKt.coerceIn(h * 0.12f, 24f, 38f);
            // Header takes 12% of the height clamped to 24–38 dp, and the time column 7.5% of the
            // width clamped to 27–38 dp; for h = 236, headerH = 28.32.
            float timeColW = RangesKt.coerceIn(w * 0.075f, 27f, 38f);
            float gridLeft = timeColW;
            float gridTop = headerH;
            // Leaves a 2 dp bottom margin, so the last hour line sits inside the bitmap.
            float gridH = h - gridTop - 2f;
            float dayColW = (w - timeColW) / 7f;

            String todayStr = getTodayDate();

            // Time range for grid in whole hours, covering at least 06:00–24:00
            int rawMin = Integer.MAX_VALUE, rawMax = 0;
            // Floors each start and ceils each end to whole hours. rawMin starts at
            // Integer.MAX_VALUE and rawMax at 0, so an empty week gives 06:00–24:00. Example: a
            // 05:30 start lasting 90 min gives 300 and 420, so gridMin becomes 300. A session
            // running past midnight pushes gridMax above 1440, and timeRange of at least 60 keeps
            // the later divisions away from zero.
            for (WidgetSession s : weekSessions) {
                int sh = (int) Math.floor(parseTimeToMinutes(s.start) / 60f) * 60;
                if (sh < rawMin) rawMin = sh;
                int sh2 = (int) Math.ceil((parseTimeToMinutes(s.start) + s.durationMinutes) / 60f) * 60;
                if (sh2 > rawMax) rawMax = sh2;
            }
            int gridMin = Math.min(rawMin, 6 * 60);
            int gridMax = Math.max(rawMax, 24 * 60);
            int timeRange = Math.max(gridMax - gridMin, 60);

            // Paint setup
            Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Paints are created once and reused for all columns, so colors must be reset on each
            // pass.
            Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            gridPaint.setColor(GRID_LINE);
            gridPaint.setStrokeWidth(1f);

            Paint dayHeadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dayHeadPaint.setColor(TEXT_DARK);
            dayHeadPaint.setTextAlign(Paint.Align.CENTER);
            dayHeadPaint.setTextSize(RangesKt.coerceIn(dayColW * 0.24f, 8f, 12f));
            dayHeadPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

            Paint dayDatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dayDatePaint.setColor(TEXT_DARK);
            dayDatePaint.setTextAlign(Paint.Align.CENTER);
            dayDatePaint.setTextSize(RangesKt.coerceIn(dayColW * 0.18f, 6.5f, 9f));
            dayDatePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

            Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            timePaint.setColor(TIME_LABEL);
            timePaint.setTextAlign(Paint.Align.RIGHT);
            timePaint.setTextSize(RangesKt.coerceIn(timeColW * 0.27f, 7f, 10f));
            timePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

            // --- Day headers ---
            for (int i = 0; i < 7; i++) {
                // Both dayStr and todayStr are "yyyy-MM-dd", so plain string equality finds
                // today's column.
                String dayStr = addDaysToDate(i, weekStart);

                float cx = gridLeft + i * dayColW;
                boolean isToday = dayStr.equals(todayStr);

                if (isToday) {
                    fillPaint.setColor(TODAY_TINT);
                    // Draw full column highlight
                    canvas.drawRoundRect(
                            new RectF(cx + 1, 0, cx + dayColW - 1, h),
                            6f, 6f, fillPaint
                    );
                    // The today tint covers the full column height, header included, and is
                    // painted before the labels so text stays on top. The else branch restores the
                    // dark color for the columns after it.
                    dayHeadPaint.setColor(0xFF7159E8);
                    dayDatePaint.setColor(0xFF7159E8);
                } else {
                    dayHeadPaint.setColor(TEXT_DARK);
                    dayDatePaint.setColor(TEXT_DARK);
                }

                // Weekday label baseline at 36% of the header height, date baseline at 80%.
                canvas.drawText(WEEKDAY_LABELS[i], cx + dayColW / 2f, headerH * 0.36f, dayHeadPaint);

                // Date number below label
                String dateNum = dayStr;
                // Show as M月d日
                List<String> dateParts = StringsKt.split(dateNum, new char[]{'-'}, false, 0);
                // Integer parsing drops leading zeros from month and day. A string that does not
                // split into three numeric parts is drawn as is, including the empty string
                // addDaysToDate returns on a null parse.
                if (dateParts.size() == 3) {
                    Integer m = StringsKt.toIntOrNull(dateParts.get(1));
                    if (m != null) {
                        Integer d = StringsKt.toIntOrNull(dateParts.get(2));
                        if (d != null) dateNum = m + "月" + d + "日";
                    }
                }
                canvas.drawText(dateNum, cx + dayColW / 2f, headerH * 0.8f, dayDatePaint);

                // Draws the left edge of each column; the right edge of the last column is drawn
                // separately below.
                canvas.drawLine(cx, headerH, cx, h, gridPaint);
            }

            // Right border
            float bottomY = h;
            canvas.drawLine(w - 1, headerH, w - 1, bottomY, gridPaint);

            // --- Time labels and horizontal grid lines ---

            // Determine time step
            int step = (gridH * 60f / timeRange) >= 15 ? 60 : 120;
            // Uses hourly labels when an hour gets at least 15 dp, otherwise every two hours.
            // Example: gridH 205.68 over 1080 minutes gives 11.4 dp per hour, so step = 120. The
            // loop is inclusive, so the gridMax line is drawn too, at gridTop + gridH = h − 2.
            // Labels sit 3 dp below their line and both are clamped inside the bitmap. A gridMax
            // of 1440 or more produces labels such as "24:00".
            for (int t = gridMin; t <= gridMax; t += step) {
                float y = gridTop + (t - gridMin) * gridH / timeRange;
                float labelY = y + 3f;
                if (y > h - 0.5f) y = h - 0.5f;
                if (labelY > h - 2.5f) labelY = h - 2.5f;

                canvas.drawLine(gridLeft, y, w, y, gridPaint);

                int hour = t / 60;
                // Pad hour like "06:00"
                String hourStr = StringsKt.padStart(String.valueOf(hour), 2, '0') + ":00";
                canvas.drawText(hourStr, gridLeft - 4f, labelY, timePaint);
            }

            // --- Session blocks ---
            for (WidgetSession s : weekSessions) {
                // Each week session is placed by its date and start time and gets a rounded block
                // in its own color, with text only when there is room.
                String sessionDate = s.date;
                int color = s.color;
                String start = s.start;

                // Find which column this session falls into
                Integer column = null;
                // Finds the day offset whose date equals the session date. Sessions outside this
                // week leave column null, become −1 and are skipped.
                Iterator columns = RangesKt.until(0, 7).iterator();
                while (columns.hasNext()) {
                    Integer day = (Integer) columns.next();
                    if (addDaysToDate(day, weekStart).equals(sessionDate)) {
                        column = day;
                        break;
                    }
                }
                int colIndex = column != null ? column : -1;
                if (colIndex < 0 || colIndex >= 7) continue;

                int sessionStartMin = parseTimeToMinutes(start);
                int sessionEndMin = sessionStartMin + s.durationMinutes;

                // Skip sessions outside the grid range
                if (sessionEndMin <= gridMin || sessionStartMin >= gridMax) continue;

                // Insets 1.5 dp on each side so blocks in neighbouring columns do not touch.
                float blockLeft = gridLeft + colIndex * dayColW + 1.5f;
                float blockRight = gridLeft + (colIndex + 1) * dayColW - 1.5f;
                // Maps minutes to y linearly. Example: an 08:00 start for 90 min with gridMin 360,
                // range 1080, gridH 205.68 and gridTop 28.32 gives a top of 51.17 and a bottom of
                // 68.31.
                float blockTop = gridTop + (sessionStartMin - gridMin) * gridH / timeRange;
                float blockBot = gridTop + (sessionEndMin - gridMin) * gridH / timeRange;

                // Minimum height for visibility
                if (blockBot < blockTop + 3f) blockBot = blockTop + 3f;
                // Enforces a 3 dp minimum height so very short sessions still show, then clamps
                // the block to the bitmap bottom.
                if (blockBot > h) blockBot = h;

                // A 0.5 dp vertical inset separates back-to-back sessions in the same column.
                RectF blockRect = new RectF(blockLeft, blockTop + 0.5f, blockRight, blockBot - 0.5f);

                fillPaint.setColor(color);
                canvas.drawRoundRect(blockRect, 4f, 4f, fillPaint);

                // Title and time text on the block if it is large enough
                if (blockRect.height() >= 7f && blockRect.width() >= 22f) {
                    // Determine text color: dark text on light blocks, white on dark
                    double lum = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
                    // Weighted luminance picks the text color: above 155 uses dark text, otherwise
                    // white. For example, rgb(40, 90, 200) scores about 87.6 and gets white text.
                    Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
                    tp.setColor(lum > 155.0 ? Color.rgb(50, 47, 42) : Color.WHITE);
                    tp.setTextAlign(Paint.Align.CENTER);
                    // Starting size is 32% of the block height, clamped to 4–7 dp, before any
                    // shrink-to-fit.
                    tp.setTextSize(RangesKt.coerceIn(blockRect.height() * 0.32f, 4f, 7f));
                    tp.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

                    // Shows only the part of the title before " · ", or the whole title if there
                    // is none.
                    String line1 = StringsKt.substringBefore(s.title, " · ", s.title);
                    String line2 = s.start + "–" + s.end;
                    List<String> lines = CollectionsKt.listOf(line1, line2);

                    // Measure the widest line, shrink text size if it overflows the block
                    float availableWidth = blockRect.width() - 4f;
                    Iterator<String> lineIterator = lines.iterator();
                    if (!lineIterator.hasNext()) {
                        throw new NoSuchElementException();
                    }
                    float maxLineWidth = tp.measureText(lineIterator.next());
                    while (lineIterator.hasNext()) {
                        maxLineWidth = Math.max(maxLineWidth, tp.measureText(lineIterator.next()));
                    }
                    // The scale fits the wider of the two lines into the width less 4 dp, and fits
                    // two line heights into the block height. Example: 21 dp available and a
                    // widest line of 28 dp gives 0.75.
                    float heightScale = blockRect.height() / ((tp.descent() - tp.ascent()) * 2f);
                    float widthScale = availableWidth / maxLineWidth;
                    float scale = Math.min(widthScale, heightScale);
                    // Capping the scale at 1 means text is only ever shrunk, never enlarged.
                    tp.setTextSize(Math.min(1f, scale) * tp.getTextSize());
                    float lineHeight = tp.descent() - tp.ascent();
                    // Ascent is negative, so this baseline puts the top of the first line at
                    // centerY − lineHeight, which centers the two-line pair vertically. The clip
                    // cuts off any overflow at the block edges, and save/restore keeps the clip
                    // from affecting later blocks.
                    float startY = blockRect.centerY() - lineHeight - tp.ascent();
                    canvas.save();
                    canvas.clipRect(blockRect);
                    float cx = blockRect.centerX();
                    canvas.drawText(lines.get(0), cx, startY, tp);
                    canvas.drawText(lines.get(1), cx, startY + lineHeight, tp);
                    canvas.restore();
                }
            }

            // Centered in the grid area right of the time column. Today's tint and the grid are
            // still drawn underneath.
            if (weekSessions.isEmpty()) {
                Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                emptyPaint.setColor(TIME_LABEL);
                emptyPaint.setTextAlign(Paint.Align.CENTER);
                emptyPaint.setTextSize(12f);
                emptyPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                canvas.drawText("本周暂无课程", gridLeft + (w - gridLeft) / 2f, gridTop + gridH / 2f, emptyPaint);
            }

            // The finished bitmap replaces the grid ImageView's content.
            views.setImageViewBitmap(R.id.widget_week_grid, bmp);
        } else {
            // Day layout: a list of up to three sessions, plus count, remaining time and last end
            // time.
            views.setTextViewText(R.id.widget_title, "今日课表");
            views.setTextViewText(R.id.widget_date, dateLabel);

            boolean hasSessions = !sessions.isEmpty();
            views.setViewVisibility(R.id.widget_empty_state, hasSessions ? View.GONE : View.VISIBLE);
            views.setTextViewText(R.id.widget_empty_state, "今日暂无课程");
            views.setViewVisibility(R.id.widget_sessions_container, hasSessions ? View.VISIBLE : View.GONE);
            // The summary row shows only in the wide-but-short layout, and only when there are
            // sessions.
            views.setViewVisibility(R.id.widget_summary, isWide && !isTall && hasSessions ? View.VISIBLE : View.GONE);

            // getOrNull yields null past the end of the list, so missing slots become INVISIBLE
            // and keep their space while at least one session exists.
            fillSessionSlot(views, 0, (WidgetSession) CollectionsKt.getOrNull(sessions, 0), hasSessions);
            fillSessionSlot(views, 1, (WidgetSession) CollectionsKt.getOrNull(sessions, 1), hasSessions);
            fillSessionSlot(views, 2, (WidgetSession) CollectionsKt.getOrNull(sessions, 2), hasSessions);

            // The count comes from the snapshot, which may be larger than the three sessions
            // listed.
            views.setTextViewText(R.id.widget_count, remainingCount + "节");

            String durationText;
            // Examples: 45 gives "45分钟", 120 gives "2小时", 135 gives "2时15分", and zero or negative
            // gives "—".
            if (remainingMinutes <= 0) {
                durationText = "—";
            } else {
                int hours = remainingMinutes / 60;
                int minutes = remainingMinutes % 60;
                if (hours == 0) {
                    durationText = minutes + "分钟";
                } else if (minutes == 0) {
                    durationText = hours + "小时";
                } else {
                    durationText = hours + "时" + minutes + "分";
                }
            }
            views.setTextViewText(R.id.widget_duration, durationText);

            String endText = lastEnd.length() > 0 ? lastEnd : "—";
            views.setTextViewText(R.id.widget_latest, endText);
        }

        Uri deepLink;
        if (membershipActive) {
            // After parsing, date is always today's date, even when the stored snapshot was stale.
            deepLink = Uri.parse("app://schedule?date=" + date);
        } else {
            deepLink = Uri.parse("app://membership");
        }
        // Attaches the PendingIntent returned by a_2.b for the chosen link to the whole widget
        // container.
        views.setOnClickPendingIntent(R.id.widget_container, a_2.b(context, deepLink));

        String contentDescription;
        if (!membershipActive) {
            contentDescription = "桌面小组件为 Plus 会员专属，点击前往开通";
        } else if (isWeekView && !weekSessions.isEmpty()) {
            contentDescription = "本周课表，共 " + weekSessions.size() + " 节，点击打开";
        } else if (isWeekView) {
            contentDescription = "本周暂无课程，点击打开课表";
        } else if (!sessions.isEmpty()) {
            // The day wording uses remainingCount, not the number of listed sessions.
            contentDescription = "今日课表，共 " + remainingCount + " 节，点击打开";
        } else {
            contentDescription = "今日暂无课程，点击打开课表";
        }
        views.setContentDescription(R.id.widget_container, contentDescription);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    public static void fillSessionSlot(
            RemoteViews views,
            int index,
            WidgetSession session,
            boolean hasSessions
    ) {
        // A session present means VISIBLE. A missing session means INVISIBLE while others exist,
        // keeping the row spacing, and GONE when the day is empty. index must be 0–2 to stay
        // inside the id tables.
        boolean show = hasSessions && session != null;
        views.setViewVisibility(
                SESSION_CONTAINER_IDS[index],
                show ? View.VISIBLE : (hasSessions ? View.INVISIBLE : View.GONE)
        );

        if (!show) {
            return;
        }

        views.setTextViewText(
                SESSION_TIME_IDS[index],
                session.start + " - " + session.end
        );
        views.setTextViewText(
                SESSION_TITLE_IDS[index],
                StringsKt.substringBefore(session.title, " · ", session.title)
        );
    }

    /**
     * Any failure, including a null input, a JSON error or an unparseable weekStart inside
     * formatWeekRange, is caught and replaced by the fallback snapshot below. A missing "date"
     * defaults to today and counts as fresh.
     */
    public static Snapshot parseSnapshot(String rawJson) {
        List emptyList = CollectionsKt.emptyList();
        Snapshot parsed;
        try {
            if (rawJson == null) {
                throw new IllegalStateException("empty");
            }

            JSONObject json = new JSONObject(rawJson);
            String date = json.optString("date", getTodayDate());
            boolean isToday = date.equals(getTodayDate());
            // A snapshot from another day keeps only its membership flag; dates switch to today
            // and the current week, and all session data is dropped.
            String finalDate = isToday ? date : getTodayDate();
            String weekStart = isToday ? json.optString("weekStart", getCurrentWeekStart()) : getCurrentWeekStart();
            List<WidgetSession> sessions = isToday
                    ? parseSessions(json.optJSONArray("sessions"), 3)
                    : emptyList;
            String weekLabel = formatWeekRange(weekStart);
            String dateLabel = formatDateLabel(finalDate);
            boolean membershipActive = json.optBoolean("membershipActive", false);
            // When the key is missing, the count defaults to the number of parsed day sessions,
            // which is at most 3.
            int remainingCount = isToday ? json.optInt("remainingCount", sessions.size()) : 0;
            int remainingMinutes = isToday ? json.optInt("remainingMinutes", 0) : 0;
            String lastEnd = isToday ? json.optString("lastEnd", "") : "";
            List<WidgetSession> weekSessions = isToday
                    ? parseSessions(json.optJSONArray("weekSessions"), Integer.MAX_VALUE)
                    : emptyList;

            parsed = new Snapshot(
                    finalDate,
                    dateLabel,
                    weekStart,
                    weekLabel,
                    membershipActive,
                    remainingCount,
                    remainingMinutes,
                    lastEnd,
                    sessions,
                    weekSessions
            );
        } catch (Throwable e) {
            parsed = null;
        }

        if (parsed != null) {
            return parsed;
        }

        // The fallback is a non-member snapshot for today, so the widget shows the membership
        // prompt.
        String date = getTodayDate();
        String weekStart = getCurrentWeekStart();
        String dateLabel = formatDateLabel(date);
        String weekLabel = formatWeekRange(weekStart);

        return new Snapshot(
                date,
                dateLabel,
                weekStart,
                weekLabel,
                false,
                0,
                0,
                "",
                emptyList,
                emptyList
        );
    }

    /**
     * Returns an empty list for a null array. limit counts array positions, not accepted items, so
     * a non-object entry inside the first three uses up a day slot.
     */
    public static List parseSessions(JSONArray array, int limit) {
        List sessions = CollectionsKt.createListBuilder();
        if (array == null) {
            return CollectionsKt.build(sessions);
        }

        int count = Math.min(array.length(), limit);
        for (int i = 0; i < count; i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }

            // optString without a fallback yields "" for missing keys; an empty start later parses
            // to minute 0.
            String itemDate = item.optString("date");
            String start = item.optString("start");
            String end = item.optString("end");
            String title = item.optString("title", "未命名课程");
            // Reading the color as a long and casting to int keeps the ARGB bits of values stored
            // above Integer.MAX_VALUE.
            int color = (int) item.optLong("color", 0xFFC7D49B);
            int durationMinutes = item.optInt("durationMinutes", 60);
            // Clamps duration to at least 1 minute so every block has a positive span before the 3
            // dp minimum applies.
            if (durationMinutes < 1) {
                durationMinutes = 1;
            }
            sessions.add(
                    new WidgetSession(color, durationMinutes, itemDate, start, end, title)
            );
        }

        return CollectionsKt.build(sessions);
    }

    public static String getTodayDate() {
        // Formats in the device's default time zone, and the fixed locale keeps the digits
        // independent of the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(new Date());
    }

    public static String formatDateLabel(String date) {
        // Non-numeric month or day parts become 0. Any input that does not split into three parts
        // yields "今日".
        List<String> parts = StringsKt.split(date, new char[]{'-'}, false, 0);
        if (parts.size() == 3) {
            Integer parsedMonth = StringsKt.toIntOrNull(parts.get(1));
            int month = parsedMonth != null ? parsedMonth : 0;
            Integer parsedDay = StringsKt.toIntOrNull(parts.get(2));
            int day = parsedDay != null ? parsedDay : 0;
            return month + "月" + day + "日";
        }
        return "今日";
    }

    public static String getCurrentWeekStart() {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);

        // Find Monday
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(cal.getTime());
    }

    public static String formatWeekRange(String weekStart) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // A malformed string throws a ParseException, which is rethrown unchanged;
            // parseSnapshot relies on this to reject bad weekStart values.
            Date dateObj = sdf.parse(weekStart);
            if (dateObj == null) {
                return "本周";
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(dateObj);
            // Adding 6 days gives Sunday, and Calendar rolls over month and year boundaries.
            cal.add(Calendar.DAY_OF_MONTH, 6);
            Date endDate = cal.getTime();

            SimpleDateFormat sdfShort = new SimpleDateFormat("M.d", Locale.CHINA);
            return sdfShort.format(dateObj) + "–" + sdfShort.format(endDate);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String addDaysToDate(int daysToAdd, String base) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // weekStart has already passed formatWeekRange in parseSnapshot, so the parse calls
            // made from renderWidget get a parseable string.
            Date baseDate = sdf.parse(base);
            if (baseDate == null) {
                return "";
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(baseDate);
            cal.add(Calendar.DAY_OF_MONTH, daysToAdd);

            SimpleDateFormat outSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return outSdf.format(cal.getTime());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static int parseTimeToMinutes(String time) {
        // Example: "08:30" gives 510. Non-numeric parts count as 0, and any string without exactly
        // one colon gives 0.
        List<String> parts = StringsKt.split(time, new char[]{':'}, false, 0);
        if (parts.size() == 2) {
            Integer parsedHours = StringsKt.toIntOrNull(parts.get(0));
            int h = parsedHours != null ? parsedHours : 0;
            Integer parsedMinutes = StringsKt.toIntOrNull(parts.get(1));
            int m = parsedMinutes != null ? parsedMinutes : 0;
            return h * 60 + m;
        }
        return 0;
    }

    // Rethrows any throwable (such as a ParseException) unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure the cast to T does nothing at runtime, so the original throwable
        // propagates as is; the RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
