/*
 * Formats log messages into a bordered box and hands it, one line at a time, to the LogAdapter
 * held by the shared LogConfig. The level methods format their arguments when any are given and
 * pass the result to the synchronized log method. That method reads and clears this thread's
 * one-shot tag and method count, and checks the log level. It then writes the top border, an
 * optional thread line, the calling frames, the message lines and the bottom border. json, xml and
 * logObject pretty-print their input and log it at debug, or log an error when the input cannot be
 * parsed.
 */
package com.e.logger;

import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Prints every message inside a box: thread name, the calling methods, then the message lines.
 */
final class PrettyPrinter implements Printer {

    /**
     * Applies until init replaces it, and init replaces it for every thread at once.
     */
    private static final String DEFAULT_TAG = "PRETTYLOGGER";

    /**
     * Indentation of the pretty-printed json
     */
    private static final int JSON_INDENT = 2;

    /**
     * Prefix of every line inside the box: the thread line, the frame lines and the message lines
     * alike.
     */
    private static final char HORIZONTAL_LINE = '|';
    private static final String TOP_BORDER = "+=====================================================================";
    private static final String MIDDLE_BORDER = "+---------------------------------------------------------------------";
    private static final String BOTTOM_BORDER = "+=====================================================================";

    /**
     * Shared by all threads; a one-shot tag set through withTagAndMethodCount takes precedence for
     * a single call on its own thread.
     */
    private String tag = DEFAULT_TAG;

    /**
     * Tag and method count given by withTagAndMethodCount, kept for the next call of this thread only.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<>();
    /**
     * Kept as an Integer so that null means no one-shot count is pending, and then the count from
     * settings applies.
     */
    private final ThreadLocal<Integer> localMethodCount = new ThreadLocal<>();

    /**
     * One config per printer, returned by both init and getSettings so callers change it in place;
     * clear resets it.
     */
    private final LogConfig settings = new LogConfig();

    @Override
    public LogConfig init(String tag) {
        this.tag = tag;
        return settings;
    }

    @Override
    public LogConfig getSettings() {
        return settings;
    }

    @Override
    public Printer withTagAndMethodCount(String tag, int methodCount) {
        // A null tag leaves any pending one-shot tag as it is, while the method count is always
        // set; the next log call on this thread consumes both.
        if (tag != null) {
            localTag.set(tag);
        }
        localMethodCount.set(methodCount);
        // Returns this so a level call can follow directly, e.g. withTagAndMethodCount("Net",
        // 0).debug(...) prints that one box under the tag "Net" with no frame section.
        return this;
    }

    @Override
    public void clear() {
        settings.reset();
    }

    @Override
    public void verbose(String message, Object... args) {
        log(PrettyLogger.VERBOSE, null, message, args);
    }

    @Override
    public void debug(String message, Object... args) {
        log(PrettyLogger.DEBUG, null, message, args);
    }

    @Override
    public void error(String message, Object... args) {
        log(PrettyLogger.ERROR, null, message, args);
    }

    @Override
    public void exception(Throwable throwable, String message, Object... args) {
        // Logs at ERROR with the throwable's stack trace appended after the formatted message.
        log(PrettyLogger.ERROR, throwable, message, args);
    }

    @Override
    public void info(String message, Object... args) {
        log(PrettyLogger.INFO, null, message, args);
    }

    @Override
    public void warn(String message, Object... args) {
        log(PrettyLogger.WARN, null, message, args);
    }

    @Override
    public void assertion(String message, Object... args) {
        log(PrettyLogger.ASSERT, null, message, args);
    }

    @Override
    public void json(String json) {
        // Empty input is reported at debug level rather than as an error.
        if (LogUtils.isEmpty(json)) {
            debug("Empty/Null json content");
            return;
        }
        try {
            // Trimming lets leading whitespace pass the first-character test. A '{' selects object
            // parsing, a '[' selects array parsing, and anything else is reported as invalid.
            json = json.trim();
            if (json.startsWith("{")) {
                // toString(JSON_INDENT) indents each nesting level by two spaces, giving a
                // multi-line message that log splits into box lines.
                debug(new JSONObject(json).toString(JSON_INDENT));
                return;
            }
            if (json.startsWith("[")) {
                debug(new JSONArray(json).toString(JSON_INDENT));
                return;
            }
            error("Invalid Json");
        } catch (JSONException e) {
            error("Invalid Json");
        }
    }

    @Override
    public void xml(String xml) {
        if (LogUtils.isEmpty(xml)) {
            debug("Empty/Null xml content");
            return;
        }
        try {
            // A transformer made without a stylesheet copies the input unchanged; with INDENT set
            // to yes it re-serializes the XML with line breaks.
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(xmlInput, xmlOutput);
            // the declaration and the root element come out on one line
            debug(xmlOutput.getWriter().toString().replaceFirst(">", ">\n"));
        } catch (TransformerException e) {
            error("Invalid xml");
        }
    }

    @Override
    public void logObject(Object object) {
        // Gson serializes the object's fields into indented JSON, which is then logged at debug
        // like any other message.
        debug(new GsonBuilder().setPrettyPrinting().create().toJson(object));
    }

    @Override
    public synchronized void log(int priority, String tag, String message, Throwable throwable) {
        // read even when nothing is printed, so they never leak into a later call
        String onceTag = getTag();
        int methodCount = getMethodCount();
        // Only FULL prints; with NONE the call returns here, after the one-shot values have
        // already been cleared.
        if (settings.getLogLevel() != LogLevel.FULL) {
            return;
        }
        // A tag passed in explicitly wins. The internal level methods always pass null, so they
        // get the one-shot tag or the default tag.
        if (tag == null) {
            tag = onceTag;
        }
        if (throwable != null) {
            // Example: message "Could not finish" with a throwable gives "Could not finish : "
            // followed by the stack trace; a null message gives the stack trace alone.
            message = (message == null ? "" : message + " : ") + LogUtils.getStackTraceString(throwable);
        }
        // When neither the message nor a throwable gives any text, a fixed notice is printed
        // instead, so the box always has at least one message line.
        if (LogUtils.isEmpty(message)) {
            message = "No message/exception is set";
        }

        LogAdapter adapter = settings.getLogAdapter();
        adapter.log(priority, tag, TOP_BORDER);
        // With thread info on, the thread name gets its own line followed by a divider.
        if (settings.isShowThreadInfo()) {
            adapter.log(priority, tag, HORIZONTAL_LINE + " Thread: " + Thread.currentThread().getName());
            adapter.log(priority, tag, MIDDLE_BORDER);
        }
        // The divider follows only when at least one frame was printed, so a method count of 0
        // leaves no empty section.
        if (logMethods(adapter, priority, tag, methodCount)) {
            adapter.log(priority, tag, MIDDLE_BORDER);
        }
        // Splits on \n or \r\n, so each message line gets its own adapter call with the '|'
        // prefix; e.g. a five-line JSON body produces five box lines. Trailing empty lines are
        // dropped by split.
        for (String line : message.split("\\r?\\n")) {
            adapter.log(priority, tag, HORIZONTAL_LINE + " " + line);
        }
        adapter.log(priority, tag, BOTTOM_BORDER);
    }

    /**
     * Takes the throwable before the message, unlike the public log, and passes a null tag so the
     * one-shot or default tag is used.
     */
    private void log(int priority, Throwable throwable, String message, Object... args) {
        log(priority, null, createMessage(message, args), throwable);
    }

    /**
     * Prints methodCount frames of the calling stack, the outermost first; false when none is printed.
     */
    private boolean logMethods(LogAdapter adapter, int priority, String tag, int methodCount) {
        // Frames run from innermost to outermost: the stack-trace call itself and the logger's own
        // frames come first, and the caller's frames follow.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // First skips the logger's frames, then skips as many further frames as the configured
        // method offset, e.g. a wrapper class around the logger.
        int start = getStackOffset(trace) + settings.getMethodOffset();
        // Clamped to the trace length, so a large count prints only the frames that exist. A start
        // past the end gives end <= start, so nothing is printed and the method returns false.
        int end = Math.min(start + methodCount, trace.length);
        String indent = "";
        // Walks from end-1 down to start, so the outermost frame prints first and each deeper
        // frame is indented three more spaces. Example: count 2 and start 5 print trace[6], then
        // trace[5] indented.
        for (int i = end - 1; i >= start; i--) {
            StackTraceElement element = trace[i];
            adapter.log(priority, tag, HORIZONTAL_LINE + " " + indent
                    + getSimpleClassName(element.getClassName()) + "." + element.getMethodName()
                    + " (" + element.getFileName() + ":" + element.getLineNumber() + ")");
            indent += "   ";
        }
        return end > start;
    }

    /**
     * Index of the first frame past Thread.getStackTrace and the logger's own frames.
     */
    private int getStackOffset(StackTraceElement[] trace) {
        // Index 0 is skipped. The loop then passes over frames whose class name exactly equals
        // PrettyPrinter or PrettyLogger, so frames from nested or anonymous classes count as
        // callers. It returns trace.length when every frame belongs to the logger.
        int i = 1;
        while (i < trace.length) {
            String name = trace[i].getClassName();
            if (!name.equals(PrettyPrinter.class.getName()) && !name.equals(PrettyLogger.class.getName())) {
                break;
            }
            i++;
        }
        return i;
    }

    private String getTag() {
        // Removing the value after reading it limits the one-shot tag to a single call; with none
        // pending, the shared tag applies.
        String t = localTag.get();
        if (t != null) {
            localTag.remove();
            return t;
        }
        return tag;
    }

    private int getMethodCount() {
        // Same one-shot rule as getTag, falling back to the count from settings.
        Integer count = localMethodCount.get();
        if (count != null) {
            localMethodCount.remove();
            return count;
        }
        return settings.getMethodCount();
    }

    private String createMessage(String message, Object... args) {
        // With no args the message is used as is, so a '%' in it is not treated as a format
        // specifier. With args, String.format applies, and a pattern that does not match its args
        // throws.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    private String getSimpleClassName(String name) {
        // Keeps the text after the last dot, e.g. "com.e.logger.PrettyPrinter" becomes
        // "PrettyPrinter". A name with no dot stays whole because lastIndexOf returns -1.
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
