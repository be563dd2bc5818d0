// Part of the phone stand-in: the start, which runs the app on the device stand-in.
package stubs.device;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the phone session ({@link PhoneSession}) on Robolectric, reading commands from
 * standard input. {@code mvn -B -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=stubs.device.Phone}
 */
public class Phone {

  public static void main(String[] args) {
    // as in surefire's argLine
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
    Result result = new JUnitCore().run(Request.method(PhoneSession.class, "session"));
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTrace());
    }
    // the app's and the server's threads would keep the JVM alive
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
