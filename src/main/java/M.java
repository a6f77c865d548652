/*
 * A Canvas that draws into an off-screen image through the underscore methods and copies it to the
 * screen in paint. keyPressed and _getKeyPressed are synchronized so a key stored by the event
 * thread is handed over once.
 */
import javax.microedition.lcdui.*;

public class M extends Canvas
{

  public Display display;
  public Image image = Image.createImage(getWidth(), getHeight());
  public Graphics graphics = image.getGraphics();
  public int keyCode;

  public M(Display display)
  {
    this.display = display;
  }

  public void _showCanvas()
  {
    display.setCurrent(this);
  }

  protected synchronized void keyPressed(int keyCode)
  {
    this.keyCode = keyCode;
  }

  public synchronized int _getKeyPressed()
  {
    int k = keyCode;
    // Clearing to zero means each press is returned once; later calls give 0 until another key
    // arrives.
    keyCode = 0;
    return k;
  }

  public void _setColor(int r, int g, int b)
  {
    graphics.setColor(r, g, b);
  }

  public void _fillRect(int x, int y, int w, int h)
  {
    graphics.fillRect(x, y, w, h);
  }

  public void _repaint()
  {
    repaint();
    serviceRepaints();
  }

  public void _delay(int ms)
  {
    try
    {
      Thread.sleep(ms);
    }
    catch (InterruptedException e)
    {
    }
  }

  protected void paint(Graphics g)
  {
    g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
  }
}
