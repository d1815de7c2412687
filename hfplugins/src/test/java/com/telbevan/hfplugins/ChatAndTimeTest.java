/*
 * Tests check that ChatJson joins its parts into one chat JSON message and that Time formats the
 * current date and spans of time in Portuguese.
 */
package com.telbevan.hfplugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telbevan.hfplugins.apis.chat.ChatJson;
import com.telbevan.hfplugins.apis.time.Time;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class ChatAndTimeTest {

    @Test
    void chatJsonSendsItsPartsAsOneMessage() throws Exception {
        Host.type("join Otto");
        Host.output.reset();
        // The quotes in the hover text must come out escaped as \" inside the value. A part with
        // no hover or click gives only its text field.
        ChatJson.send(Bukkit.getPlayer("Otto"), new ChatJson("§eClique "), new ChatJson("§a§lAQUI", "§7\"dica\"").setSuggestion("/loja "),
                new ChatJson(" ou ").setRunCommand("/loja comprar"));
        assertEquals("[Otto] {\"text\":\"\",\"extra\":[{\"text\":\"§eClique \"},"
                + "{\"text\":\"§a§lAQUI\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§7\\\"dica\\\"\"},\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"/loja \"}},"
                + "{\"text\":\" ou \",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/loja comprar\"}}]}\n", Host.printed());
    }

    @Test
    void timeGivesTheDateAndSpansInPortuguese() {
        String before = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
        String all = new Time().getAll();
        assertTrue(all.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"), all);
        // If the minute changes between the two readings, the result is accepted only when its
        // seconds read 00.
        assertTrue(all.startsWith(before) || all.endsWith(":00"), all);

        long now = System.currentTimeMillis();
        // The extra 500 ms absorbs the time spent before the call. 125 whole seconds then give 2
        // minutes and 5 seconds.
        assertEquals("2 minutos e 5 segundos", Time.expireIn(now + 125_500));
        assertEquals("3 segundos", Time.expireIn(now + 3_500));
        // A moment already past, without passed, is clamped to zero.
        assertEquals("0 segundos", Time.expireIn(now - 10_000));
        // 90061 s is 86400 + 3661, so one each of day, hour, minute and second, all singular.
        assertEquals("1 dia, 1 hora, 1 minuto e 1 segundo", Time.expireIn(now - 90_061_500, true));
        assertEquals("2 horas", Time.expireIn(now - 7_200_500, true));
    }
}
