package co.fentelin;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class StoreVersionThread extends Thread {
	String version = "";
	String appId = "";
	
	public StoreVersionThread(String appId) {
		this.appId = appId;
	}

	@Override
	public void run() {
		try {
			
			// The tm timestamp makes every request URL different.
			String url = "https://play.google.com/store/apps/details?id="+this.appId+"&tm="+System.currentTimeMillis(); // 구글 플레이스토어 앱 소개 페이지
			Document doc = Jsoup.connect(url).get(); // 페이지 연결
            Elements specs = doc.select(".htlgb");

            for (Element element : specs) {
                // Keeps the last text shaped like a version, e.g. 1.05; version stays empty if
                // nothing matches.
                if (element.text().matches("^[0-9]{1}.[0-9]{2}$"))
                    version = element.text().trim();
            }
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
