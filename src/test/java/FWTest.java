/*
 * Starts the emulator headless and keeps one MIDlet access handle shared by all tests, which run
 * in name order against the same running MIDlet. Tests read canvas pixels and poll with await
 * until a condition holds or the wait runs out.
 */
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.*;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FWTest
{

  static MIDletAccess host;

  @BeforeClass
  public static void start()
  {
    Headless.main(new String[] {"--appclassloader", "system", "FW"});
    host = MIDletBridge.getMIDletAccess(FW.FW);
  }

  static int rgb(int x, int y)
  {
    int[] p = {0};
    FW.canvas.image.getRGB(p, 0, 1, x, y, 1, 1);
    // getRGB gives ARGB, so masking drops the alpha byte and colors compare as 0xRRGGBB.
    return p[0] & 0xFFFFFF;
  }

  static boolean red()
  {
    return rgb(FW.x + 5, FW.y + 5) == 0xC80000;
  }

  static boolean await(BooleanSupplier ok) throws Exception
  {
    // At most 400 checks 10 ms apart, about four seconds, then one final check, so false means the
    // condition never held in that window.
    for (int i = 0; i < 400 && !ok.getAsBoolean(); i++)
      Thread.sleep(10);
    return ok.getAsBoolean();
  }

  @Test
  public void t1Start() throws Exception
  {
    assertTrue(await(() -> rgb(FW.greenX, FW.greenY) == 0x00C800));
    assertTrue(await(() -> host.getDisplayAccess().getCurrent() == FW.canvas));
  }

  @Test
  public void t2Key5() throws Exception
  {
    host.getDisplayAccess().keyPressed('1');
    // assertFalse on await means the pixel stays not red for the whole wait.
    assertFalse(await(() -> red()));
    host.getDisplayAccess().keyPressed('5');
    assertTrue(await(() -> red()));
    // Once red, the pixel must turn back and then stay that way for a full wait.
    assertTrue(await(() -> !red()));
    assertFalse(await(() -> red()));
  }

  @Test
  public void t3PauseAndResume() throws Exception
  {
    host.pauseApp();
    assertTrue(FW.bPaused);
    Thread.sleep(300);
    FW.canvas.image.getGraphics().fillRect(FW.greenX, FW.greenY, 5, 5);
    // While paused, the black square drawn here must stay black, so nothing redraws the image.
    assertFalse(await(() -> rgb(FW.greenX, FW.greenY) > 0));
    int threads = Thread.activeCount();
    host.startApp();
    assertFalse(FW.bPaused);
    assertTrue(await(() -> rgb(FW.greenX, FW.greenY) > 0));
    // Resuming must not leave more threads than were running before startApp.
    assertEquals(threads, Thread.activeCount());
  }

  @Test
  public void t4Exit() throws Exception
  {
    host.destroyApp(true);
    assertNull(FW.FW.display);
    assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
  }
}
