package common;

import com.ac.englishtobanglatranslator.customads.Apiservices;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit client of the app's ad server. */
public class ApiClient {
    /**
     * The ad server's address, also the prefix of its image paths. It is a setting: the system
     * property "ads.server.url", by default the stand-in server on this machine (see README.md).
     */
    public static final String BASE_URL = System.getProperty("ads.server.url", "http://127.0.0.1:8765/");

    private static Apiservices apiService;

    public static synchronized Apiservices getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Apiservices.class);
        }
        return apiService;
    }
}
