package com.dalriza.couponcalculator;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * This is the quote provider for the apps quotes screen. It has some quotes as
 * an asset. It has the nextQuote() method which returns a random quote.
 * 
 */
public final class QuoteProvider {

    /**
     * Created on the first getInstance call; the context of later calls is ignored.
     */
    public static QuoteProvider instance = null;

    List quotes = null;

    Random random;

    int quoteCount;

    private QuoteProvider(Context context) {
        random = new Random();
        quoteCount = 0;
        loadQuotes(context);
    }

    public static QuoteProvider getInstance(Context context) {
        if (instance == null) {
            instance = new QuoteProvider(context);
        }
        return instance;
    }

    /**
     * Method to load a default set of quotes as asset into the quotes list.
     * 
     * @param context
     *            The context from which we are getting called from.
     */
    private void loadQuotes(Context context) {
        quotes = new ArrayList();
        BufferedReader reader = null;
        try {
            // Each line of the quotes.txt asset becomes one quote, including blank lines.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("quotes.txt")));
            String line = reader.readLine();
            while (line != null) {
                quotes.add(line);
                line = reader.readLine();
            }
            // Set only after a complete read. If reading fails, quoteCount stays 0 even when some
            // lines were added.
            quoteCount = quotes.size();
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, and the provider is still created.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @return A quote is returned from the list, as chosen randomly.
     */
    public final String nextQuote() {
        // nextInt throws IllegalArgumentException when quoteCount is 0, that is, when the asset
        // was empty or failed to load.
        int index = random.nextInt(quoteCount);
        return (String) quotes.get(index);
    }

}
