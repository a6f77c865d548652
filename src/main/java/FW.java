/*
 * Runs a MIDlet whose background thread, every 120 ms, reads a key from canvas M, handles key 5,
 * then draws a 5 by 5 green square at greenX, greenY and repaints; pausing holds the loop in 120
 * ms waits.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class FW extends MIDlet implements Runnable
{

  public Display display = Display.getDisplay(this);
  public static FW FW;
  public static M canvas;
  public static boolean bPaused = false;
  public static boolean bFirst = true;
  public static int greenX, greenY, x, y;
  public static int keyCode;

  public static void exitApp()
  {
    FW.destroyApp(true);
  }

  public FW()
  {
    canvas = new M(display);
    FW = this;
  }

  public void startApp()
  {
    // bFirst stops a startApp after a pause from showing the canvas again or starting a second
    // loop thread.
    if (bFirst)
    {
      canvas._showCanvas();
      new Thread(this).start();
      bFirst = false;
    }
    bPaused = false;
  }

  public void pauseApp()
  {
    bPaused = true;
  }

  public void destroyApp(boolean unconditional)
  {
    display = null;
    System.gc();
    this.notifyDestroyed();
  }

  public void run()
  {
    boolean bContinue = true;
    greenX = 0;
    greenY = 0;
    x = 50;
    y = 50;
    while (bContinue == true)
    {
      // Checked once per pass, so a pause takes effect only after the current drawing ends.
      while (bPaused)
        canvas._delay(120);
      keyCode = canvas._getKeyPressed();
      keyop();
      canvas._setColor(0, 200, 0);
      canvas._fillRect(greenX, greenY, 5, 5);
      canvas._repaint();
      canvas._delay(120);
    }
    exitApp();
  }

  public static void kvad()
  {
    canvas._setColor(200, 0, 0);
    canvas._fillRect(x, y, 20, 20);
    canvas._repaint();
    // The red square stays up for 1000 ms, blocking the loop thread, before the 220 by 176 area
    // turns white.
    canvas._delay(1000);
    canvas._setColor(255, 255, 255);
    canvas._fillRect(0, 0, 220, 176);
    canvas._repaint();

  }

  // Key 5 flashes a red square, then clears the screen
  public static void keyop()
  {
    if (keyCode == Canvas.KEY_NUM5)
      kvad();
  }
}
