/*
 * Sends event payloads over HTTP in the background through a shared queue of intents. sendEvent
 * wraps a payload, its timestamp and a retry count of 0 in an intent and starts the service, whose
 * worker thread appends the intent to the process-wide EventQueue deque and then drains that
 * deque. Each event gets up to three posts per dequeue, which only 307 redirects use up; a network
 * error instead puts the event back at the head with a higher retry count and stops draining until
 * the next intent arrives. Events that are too old, retried too often or dequeued behind a long
 * backlog are dropped without a post.
 */
package com.criteo.events;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Date;

public class EventSenderService extends IntentService {

    // Outcomes of a single post attempt
    private static final int RESULT_DONE = 1;
    /**
     * A network error: requeue the event at the head and stop draining.
     */
    private static final int RESULT_RETRY = 2;
    /**
     * A 307 redirect: post again to the new URL within the same dequeue, using up one attempt.
     */
    private static final int RESULT_RETRY_IMMEDIATELY = 3;

    /**
     * Same deque as EventQueue.INSTANCE, so events left behind by one service instance are still
     * there for the next.
     */
    public final ArrayDeque<Intent> eventQueue;

    public EventSenderService() {
        super("EventSenderService");
        // The platform redelivers the intent if the process dies before onHandleIntent returns.
        setIntentRedelivery(true);
        eventQueue = EventQueue.INSTANCE.eventQueue;
    }

    /**
     * Failures to start the service are only logged, so callers get no sign that the event was not
     * queued.
     */
    public static void sendEvent(long timestamp, Context context, String eventContent) {
        Intent sendIntent = new Intent(context, EventSenderService.class);
        sendIntent.setAction("com.criteo.event.intent.action.SEND_EVENT");
        sendIntent.putExtra("payload", eventContent);
        sendIntent.putExtra("timestamp", timestamp);
        sendIntent.putExtra("retries", 0);

        try {
            context.startService(sendIntent);
        } catch (IllegalStateException e) {
            CRTOLog.e("Unable to start service", e);
        } catch (SecurityException e) {
            CRTOLog.e("Permission refused or service not found", e);
        }
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent != null) {
            eventQueue.add(intent);
        }
        // Set when an event was put back for a later retry; processing stops then
        boolean retryLater = false;
        // Draining stops early once an event is put back, which leaves it and any later events in
        // the deque for the next intent.
        while (!retryLater && !eventQueue.isEmpty()) {
            Intent request = eventQueue.remove();
            String action = request.getAction();

            if (action != null && action.equals("com.criteo.event.intent.action.SEND_EVENT")) {
                EventPoster eventPoster = new EventPoster();
                // Events put on the queue by other code without a retries extra count as never
                // retried.
                int currentRetryCount = request.getIntExtra("retries", 0);
                // Fewer than 3 retries so far and fewer than 15 events waiting
                if (currentRetryCount < 3L && eventQueue.size() < 15L) {
                    String eventContent = request.getStringExtra("payload");
                    if (eventContent != null && !eventContent.isEmpty()) {
                        // A missing timestamp reads as 0, which makes the event far older than an
                        // hour, so the loop makes no attempt and the event is dropped.
                        long timestamp = request.getLongExtra("timestamp", 0);
                        boolean hasMoreRetry = true;
                        // At most 3 attempts, and only while the event is at most one hour old
                        for (int attempt = 0; hasMoreRetry && attempt < 3L
                                && new Date().getTime() - timestamp <= 3600000L; attempt++) {
                            StringBuilder response = new StringBuilder();
                            int responseCode = -1;
                            boolean networkError = false;
                            boolean redirected = false;
                            HttpURLConnection connection = null;
                            try {
                                // The poster is created anew for each event, so a redirect target
                                // is kept only for the remaining attempts of this event.
                                connection = EventPoster.createHTTPConnection(eventPoster.url,
                                        eventContent.length());
                                EventPoster.sendPayload(connection, eventContent);
                                responseCode = connection.getResponseCode();
                                if (responseCode == 307) {
                                    // Post again to the redirect target
                                    eventPoster.url = new URL(connection.getHeaderField("Location"));
                                    redirected = true;
                                } else {
                                    InputStream inputStream;
                                    try {
                                        inputStream = connection.getInputStream();
                                    } catch (IOException e) {
                                        inputStream = connection.getErrorStream();
                                    }
                                    BufferedReader reader = null;
                                    try {
                                        reader = new BufferedReader(new InputStreamReader(inputStream));
                                        String line;
                                        // Lines are joined with '\r' only so that the body can be
                                        // searched for "errors"; it is not parsed.
                                        while ((line = reader.readLine()) != null) {
                                            response.append(line);
                                            response.append('\r');
                                        }
                                    } catch (IOException e) {
                                        CRTOLog.e("Error reading server response in background thread", e);
                                    } finally {
                                        if (reader != null) {
                                            try {
                                                reader.close();
                                            } catch (IOException ignored) {
                                            }
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                CRTOLog.e("Network error while posting event in background thread", e);
                                networkError = true;
                            } catch (SecurityException e) {
                                CRTOLog.e("Security error while sending payload in background thread", e);
                            } catch (Exception e) {
                                CRTOLog.e("Exception while sending payload in background thread", e);
                            } finally {
                                if (connection != null) {
                                    connection.disconnect();
                                }
                            }

                            int result;
                            if (redirected) {
                                result = RESULT_RETRY_IMMEDIATELY;
                            } else {
                                String body = response.toString();
                                if (!body.isEmpty() && body.contains("errors")) {
                                    Log.w("[Criteo]", "Response code : " + responseCode + " Body: " + body);
                                }
                                // Any non-redirect reply counts as done, error bodies included, so
                                // only a network failure causes a later retry.
                                result = networkError ? RESULT_RETRY : RESULT_DONE;
                            }

                            switch (result) {
                                case RESULT_DONE:
                                    hasMoreRetry = false;
                                    break;
                                case RESULT_RETRY:
                                    retryLater = true;
                                    hasMoreRetry = false;
                                    // The count is read again from the extras and stored back, so
                                    // each failure raises it by one: 0, 1, 2, then at 3 the next
                                    // dequeue drops the event.
                                    currentRetryCount = request.getIntExtra("retries", 0) + 1;
                                    request.putExtra("retries", currentRetryCount);
                                    // offerFirst puts the event at the head, so it is the first
                                    // one tried when the next intent triggers draining.
                                    eventQueue.offerFirst(request);
                                    break;
                                // Nothing changes, and the attempt loop posts again to the new
                                // URL; if the third attempt is also a redirect, the event is
                                // dropped.
                                case RESULT_RETRY_IMMEDIATELY:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }
}
