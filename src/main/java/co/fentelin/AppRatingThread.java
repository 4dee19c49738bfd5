package co.fentelin;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class AppRatingThread extends Thread {
	String rating = "";
	String appId = "";
	
	public AppRatingThread(String appId) {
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
                // Keeps the last text shaped like a rating, e.g. 4.57; rating stays empty if
                // nothing matches.
                if (element.text().matches("^[0-9]{1}.[0-9]{2}$"))
                    rating = element.text().trim();
            }
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
