package com.telbevan.hfplugins.apis.time;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>Um momento, guardado quando a classe é criada.</p>
 */
public class Time {

    private long time = System.currentTimeMillis();

    public long getTime() {
        return time;
    }

    /**
     * @return a data e a hora, como 25/12/2020 14:05:09.
     */
    public String getAll() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(time));
    }

    /**
     * @param time o momento em milissegundos.
     * @return o tempo que falta até o momento, como "2 minutos e 5 segundos".
     */
    public static String expireIn(long time) {
        return expireIn(time, false);
    }

    /**
     * @param time o momento em milissegundos.
     * @param passed se <b>true</b>, o tempo que passou desde o momento.
     * @return o tempo, como "1 hora, 2 minutos e 5 segundos"; "0 segundos" abaixo de um segundo.
     */
    public static String expireIn(long time, boolean passed) {
        long seconds = Math.max(0, passed ? System.currentTimeMillis() - time : time - System.currentTimeMillis()) / 1000;
        long[] amounts = { seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60 };
        String[] units = { "dia", "hora", "minuto", "segundo" };
        List<String> parts = new ArrayList<>();
        for(int i = 0; i < amounts.length; i++) {
            if(amounts[i] > 0) {
                parts.add(amounts[i] + " " + units[i] + (amounts[i] > 1 ? "s" : ""));
            }
        }
        if(parts.isEmpty()) {
            return "0 segundos";
        }
        String last = parts.remove(parts.size() - 1);
        return parts.isEmpty() ? last : String.join(", ", parts) + " e " + last;
    }
}
