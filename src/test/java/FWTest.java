import static org.junit.Assert.*;

import java.util.Arrays;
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
    System.setProperty("java.awt.headless", "true");
    Headless.main(new String[] {"--appclassloader", "system", "FW"});
    host = MIDletBridge.getMIDletAccess(FW.FW);
  }

  static int rgb(int x, int y)
  {
    int[] p = {0};
    FW.canvas.image.getRGB(p, 0, 1, x, y, 1, 1);
    return p[0] & 0xFFFFFF;
  }

  static boolean red()
  {
    return rgb(FW.x + 5, FW.y + 5) == 0xC80000;
  }

  static boolean await(BooleanSupplier ok) throws Exception
  {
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
    assertFalse(await(() -> red()));
    host.getDisplayAccess().keyPressed('5');
    assertTrue(await(() -> red()));
    assertTrue(await(() -> !red()));
    assertFalse(await(() -> red()));
  }

  @Test
  public void t3PauseAndResume() throws Exception
  {
    host.pauseApp();
    assertTrue(FW.bPaused);
    host.startApp();
    assertFalse(FW.bPaused);
    assertEquals(1, Thread.getAllStackTraces().values().stream()
        .filter(s -> Arrays.toString(s).contains("FW.run")).count());
  }

  @Test
  public void t4Exit() throws Exception
  {
    host.destroyApp(true);
    assertNull(FW.FW.display);
    assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
  }
}
