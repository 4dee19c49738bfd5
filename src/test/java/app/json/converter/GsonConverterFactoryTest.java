/*
 * Checks end to end that Retrofit with GsonConverterFactory writes a request body as JSON and
 * parses the JSON reply. A local JDK HttpServer records the request's Content-Type and body, then
 * answers with a fixed member, and the test asserts both directions, including Hangul names in
 * UTF-8.
 */
package app.json.converter;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GsonConverterFactoryTest {
    static class Member {
        String name;
        int no;

        Member(String name, int no) {
            this.name = name;
            this.no = no;
        }
    }

    interface Api {
        @POST("members")
        Call<Member> register(@Body Member member);
    }

    @Test
    public void requestAndResponseGoThroughGsonInRetrofit() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back through getAddress to build the
        // base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on a server thread; the array carries its values back to be read after
        // execute() returns.
        String[] seen = new String[2];
        server.createContext("/members", exchange -> {
            seen[0] = exchange.getRequestHeaders().getFirst("Content-Type");
            seen[1] = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            byte[] reply = "{\"name\":\"김철수\",\"no\":1002}".getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            Api api = new Retrofit.Builder()
                    .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build().create(Api.class);
            Member member = api.register(new Member("홍길동", 1001)).execute().body();

            assertEquals("application/json; charset=UTF-8", seen[0]);
            // Compares the exact string, so any change in Gson's field order or spacing fails this
            // check.
            assertEquals("{\"name\":\"홍길동\",\"no\":1001}", seen[1]);
            assertEquals("김철수", member.name);
            assertEquals(1002, member.no);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
