/*
 * Runs one embedded Jetty server for the whole class and exercises the /barcode endpoint over real
 * HTTP. The @BeforeClass method deploys the web application from src/main/webapp at the root on a
 * loopback port and stores the endpoint in the shared static address, which every test reads. The
 * get helper requires a 200 status before handing back the connection. The tests decode served
 * images with TestImages, compare a POSTed image with one drawn locally from the same settings
 * through Code128, and read the plain-text body answered for an unknown type.
 */
package com.fennovex.barcode.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fennovex.barcode.Code128;
import com.fennovex.barcode.TestImages;
import com.google.zxing.BarcodeFormat;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The servlet in Jetty, deployed by the web application's web.xml on a free loopback port.
 */
public class BarcodeServletTest {
    private static Server server;
    private static String address;

    @BeforeClass
    public static void startJetty() throws Exception {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        // Port 0 lets the operating system pick a free port, so parallel builds do not clash.
        connector.setPort(0);
        server.addConnector(connector);
        WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
        // The web application's class loader asks the test classpath first, so Code128 and the
        // servlet classes come from the same loader as the test.
        webApp.setParentLoaderPriority(true);
        server.setHandler(webApp);
        server.start();
        // The bound port is only known once the server has started, so the address is built after
        // start.
        address = "http://127.0.0.1:" + connector.getLocalPort() + "/barcode";
    }

    @AfterClass
    public static void stopJetty() throws Exception {
        server.stop();
    }

    @Test
    public void answersAnImageOfTheRequestedTypeAndFormat() throws Exception {
        HttpURLConnection png = get("?TYPE=code128&DATA=ABC123");
        assertEquals("image/png", png.getContentType());
        assertEquals("ABC123", TestImages.decodeText(ImageIO.read(png.getInputStream()), BarcodeFormat.CODE_128));
        // The numeric TYPE 12 also yields a Code 128 symbol, as the decode checks, and FORMAT
        // switches the response to JPEG.
        HttpURLConnection jpeg = get("?TYPE=12&DATA=ABC123&FORMAT=jpeg");
        assertEquals("image/jpeg", jpeg.getContentType());
        assertEquals("ABC123", TestImages.decodeText(ImageIO.read(jpeg.getInputStream()), BarcodeFormat.CODE_128));
    }

    @Test
    public void postedSettingsTakeEffectAsThroughAReportMap() throws Exception {
        HttpURLConnection post = (HttpURLConnection)new URL(address).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream body = post.getOutputStream();
        body.write("TYPE=code128&DATA=12345678&CODE-SET=3&X=2".getBytes("US-ASCII"));
        body.close();
        // The expected first six runs are the Code 128 Start C widths 2,1,1,2,3,2 modules, each
        // doubled by X=2.
        BufferedImage served = ImageIO.read(post.getInputStream());
        // code set C, at two pixels a module
        assertArrayEquals(new int[] {4, 2, 2, 4, 6, 4}, java.util.Arrays.copyOf(TestImages.runs(served, 40), 6));
        // These are the same settings as strings, as a report would pass them; TYPE is left out
        // because Code128 is built directly.
        Map<String, String> param = new HashMap<String, String>();
        param.put("DATA", "12345678");
        param.put("CODE-SET", "3");
        param.put("X", "2");
        Code128 reported = new Code128();
        reported.constructBarcodeSettingFromIReport(param);
        BufferedImage drawn = TestImages.draw(reported);
        // Equal size and equal runs along row 40 show that the servlet and the report path draw
        // the same image.
        assertEquals(served.getWidth(), drawn.getWidth());
        assertEquals(served.getHeight(), drawn.getHeight());
        assertArrayEquals(TestImages.runs(served, 40), TestImages.runs(drawn, 40));
    }

    @Test
    public void anUnknownTypeAnswersInvalidBarcodeSetting() throws Exception {
        InputStream in = get("?TYPE=nonsense&DATA=1").getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // Reads the body one byte at a time until read returns -1 at the end of the stream.
        for (int b = in.read(); b >= 0; b = in.read()) {
            text.write(b);
        }
        // An unknown type still answers 200, since get asserts it, with this plain-text message as
        // the body.
        assertEquals("invalid barcode setting", text.toString("US-ASCII"));
    }

    private static HttpURLConnection get(String query) throws Exception {
        HttpURLConnection connection = (HttpURLConnection)new URL(address + query).openConnection();
        // getResponseCode sends the request, so any error status fails here, before a test reads
        // headers or content.
        assertEquals(200, connection.getResponseCode());
        return connection;
    }
}
