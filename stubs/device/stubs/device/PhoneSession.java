// Part of the phone stand-in: a session typed on standard input (see the class comment).
package stubs.device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubs.server.ApiServer;

/**
 * Stand-in for a phone in a user's hand: the API server stand-in, then the app on the device
 * stand-in, driven by the commands typed on standard input (run by {@link Phone#main}). The phone
 * is a Chinese one (locale zh-CN: currency, framework texts) with a 360x640 dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class PhoneSession {

  @Test
  public void session() throws Exception {
    PrintStream out = System.out;
    Device device = new Device();
    ApiServer server = ApiServer.start(device.apiPort());
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
      out.print(device.start());
      out.print("> ");
      out.flush();
      String line;
      while ((line = in.readLine()) != null) {
        if (line.trim().equals("quit")) {
          break;
        }
        out.print(device.command(line));
        out.print("> ");
        out.flush();
      }
      out.println();
    } finally {
      server.stop();
    }
  }
}
