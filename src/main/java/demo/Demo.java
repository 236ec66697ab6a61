package demo;

import com.fennovex.barcode.Postnet;

public class Demo {

	public static void main(String[] args) throws Exception {
		// 1. create barcode object
		Postnet barcode = new Postnet();
		// 2. set barcode data
		barcode.setData("123456");		
		// 3. draw barcode on an image file
		barcode.drawBarcode("C://postnet.jpg");
	}
}
