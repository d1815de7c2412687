/*
 * Types each /ticket subcommand as lines on a server that loads HFPlugins and HFTickets from their
 * build locations, then checks the exact text that players or the console received. One server and
 * one output buffer are shared by every test. start runs once, type clears the buffer before each
 * batch of lines, and quitAll clears each online player's ticket and logs them out after each test
 * so that tickets kept by Manager don't carry over. Players who join with "hftickets.*" act as
 * staff.
 */
package com.telbevan.hftickets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telbevan.hfplugins.HFPlugins;
import com.telbevan.hftickets.manager.Manager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ResourceVersions;

/**
 * Each job of /ticket, typed as a session on the stand-in server that loads both plugins.
 */
class TicketCommandTest {

    /**
     * Everything printed lands in this buffer, with each line prefixed by its receiver in
     * brackets, such as "[console]".
     */
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private static CraftServer server;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the version server pick a free port. The system property is set before the
        // plugins load, and the assertion below expects the validity message that HFTickets prints
        // on enable.
        int port = ResourceVersions.start(0, new File("../stubs/versions.properties")).getAddress().getPort();
        System.setProperty("hfplugins.resourcesApi", "http://127.0.0.1:" + port);
        server = new CraftServer(Files.createTempDirectory("plugins").toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
        server.getPluginManager().loadPlugins(new File(HFPlugins.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
                new File(HFTickets.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("[HFTickets] Este plugin é válido para uso!"));
    }

    /**
     * @return what the lines made the players and the console receive.
     */
    private static String type(String... lines) throws Exception {
        // Clearing the buffer first means the returned text holds only what these lines caused.
        output.reset();
        for(String line : lines) {
            server.handle(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    @AfterEach
    void quitAll() throws Exception {
        // The loop walks a copy because each quit changes the set of online players.
        for(Player player : new ArrayList<>(Bukkit.getOnlinePlayers())) {
            Manager.removeTicket(player.getName());
            type("quit " + player.getName());
        }
    }

    @Test
    void ticketWithoutArgumentsTellsHowToSendOrShowsTheTicket() throws Exception {
        // A player without permission is told only how to send a ticket, while staff also get the
        // hint about /ticket help.
        String out = type("join Ana", "join Chefe hftickets.*", "Ana /ticket", "Chefe /ticket");
        assertTrue(out.contains("[Ana] §cPara enviar outro ticket, utilize /ticket enviar <pergunta>"));
        assertFalse(out.contains("[Ana] §ePara saber todos os comandos"));
        assertTrue(out.contains("[Chefe] §ePara saber todos os comandos, utilize /ticket help"));

        out = type("Ana /ticket enviar como eu jogo", "Ana /ticket");
        // Once a ticket is waiting, /ticket with no arguments shows the question, followed by an
        // empty line.
        assertTrue(out.endsWith("[Ana] §fSua pergunta: §7como eu jogo\n[Ana] \n"));
    }

    @Test
    void enviarStoresTheTicketAndNotifiesStaff() throws Exception {
        String out = type("join Bruno", "join Chefe hftickets.*", "Bruno /ticket enviar como eu jogo aqui");
        assertTrue(out.contains("[Bruno] §aVocê enviou um ticket com sucesso!"));
        assertTrue(out.contains("[Bruno] §fStatus: §7§eAguardando resposta..."));
        // Staff receive chat components, printed as their JSON. Hovering shows the asker, and
        // buttons suggest the reply command or run the invalidate command.
        assertTrue(out.contains("[Chefe] {\"text\":\"\",\"extra\":[{\"text\":\"§eUm novo ticket foi enviado. \"},"
                + "{\"text\":\"§7Pergunta: §fcomo eu jogo aqui\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§fEnviada por: Bruno\"}}]}"));
        assertTrue(out.contains("{\"action\":\"suggest_command\",\"value\":\"/ticket responder Bruno \"}"));
        assertTrue(out.contains("{\"action\":\"run_command\",\"value\":\"/ticket invalidar Bruno\"}"));
        assertTrue(Manager.containsTicketWaiting(Bukkit.getPlayer("Bruno")));
    }

    @Test
    void enviarRefusals() throws Exception {
        // Sending is refused while no staff player is online.
        assertTrue(type("join Carla", "Carla /ticket enviar como eu jogo").contains("[Carla] §cDesculpe, mas no momento não existe staffers online"));
        // The one-word question "ajuda" is rejected as invalid, while "outra pergunta" later gets
        // past that check.
        assertTrue(type("join Chefe hftickets.*", "Carla /ticket enviar ajuda").contains("[Carla] §cEssa pergunta é inválida."));
        type("Carla /ticket enviar como eu jogo");
        assertTrue(type("Carla /ticket enviar outra pergunta").contains("[Carla] §cVocê só poderá enviar outro ticket quando o seu mais recente for respondido."));
        type("Chefe /ticket responder Carla assim mesmo", "Chefe /ticket confirmar");
        // After an answer there is a wait before the next ticket. The regex accepts any second
        // from 50 to 59, so the remaining time may drift with how long the test ran.
        assertTrue(type("Carla /ticket enviar outra pergunta").matches("(?s)\\[Carla\\] §cVocê precisa aguardar 2 minutos e 5\\d segundos para enviar outro ticket\\.\n"));

        type("join Caio", "Caio /ticket enviar como eu jogo", "Chefe /ticket invalidar Caio");
        assertTrue(type("Caio /ticket enviar outra pergunta").contains("[Caio] §cSeu ultimo ticket foi definido como inválido"));
    }

    @Test
    void listarPagesTheOpenTickets() throws Exception {
        assertEquals("[Chefe] §cNão existe tickets aguardando resposta.\n", type("join Chefe hftickets.*", "Chefe /ticket listar"));
        for(int i = 1; i <= 11; i++) {
            // Eleven players each send one ticket, which is more than one page holds.
            type("join Jogador" + i, "Jogador" + i + " /ticket enviar pergunta numero " + i);
        }
        String page = type("Chefe /ticket listar");
        // Splitting on the RESPONDER button gives one more piece than there are buttons, so page 1
        // lists exactly 10 entries, numbered up to 10.
        assertEquals(10, page.split("\\{\"text\":\"§a§lRESPONDER \"").length - 1);
        assertTrue(page.contains("{\"text\":\"§f10. \""));
        page = type("Chefe /ticket listar 2");
        // Numbering carries on across pages, so page 2 starts at entry 11. Page 3 is past the end
        // and shows the empty-list message.
        assertTrue(page.contains("[Chefe] {\"text\":\"\",\"extra\":[{\"text\":\"§f11. \",\"hoverEvent\""));
        assertFalse(page.contains("§f10. "));
        assertTrue(type("Chefe /ticket listar 3").contains("§cNão existe tickets aguardando resposta."));
    }

    @Test
    void responderPreviewsTheReply() throws Exception {
        type("join Chefe hftickets.*", "join Davi", "Davi /ticket enviar como eu jogo");
        String out = type("Chefe /ticket responder Davi use o spawn");
        assertTrue(out.contains("[Chefe] §aVocê irá responder ao ticket de: §7Davi\n[Chefe] §fPergunta feita: §7como eu jogo\n[Chefe] §fResposta: §7use o spawn\n"));
        assertTrue(out.contains("\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/ticket confirmar\"}"));
        assertTrue(out.contains("\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/ticket cancelar Davi\"}"));
        // responder only shows staff a preview, and the asker receives nothing until confirmar.
        assertFalse(out.contains("[Davi]"));
        // While a reply is pending, a second responder only tells staff to confirm.
        assertEquals("[Chefe] §cVocê já pode confirmar essa operação! Utilize /ticket confirmar\n", type("Chefe /ticket responder Davi use o spawn"));
        assertEquals("[Chefe] §cEste usuário não possui um ticket esperando resposta.\n", type("Chefe /ticket responder Ninguem oi tudo"));
    }

    @Test
    void confirmarClosesTheTicket() throws Exception {
        // confirmar with no pending reply is refused.
        assertEquals("[Chefe] §cVocê não possui ninguém para responder.\n", type("join Chefe hftickets.*", "Chefe /ticket confirmar"));
        String out = type("join Eva", "Eva /ticket enviar como eu jogo", "Chefe /ticket responder Eva use o spawn", "Chefe /ticket confirmar");
        assertTrue(out.contains("[Chefe] §aVocê respondeu o ticket de: §7Eva"));
        assertTrue(out.contains("[Eva] §aO seu ticket foi respondido e fechado por: §7Chefe"));
        assertTrue(out.contains("[Eva] §fStatus: §7§aRespondido\n"));
        assertTrue(out.contains("[Eva] §fResposta feita: §7use o spawn\n[Eva] §fRespondida por: §7Chefe\n"));
        // The answer date is checked only against the pattern dd/dd/dddd dd:dd:dd. The wait is 0
        // seconds because the ticket is answered in the same batch.
        assertTrue(out.matches("(?s).*\\[Eva\\] §fData de resposta: §7\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\n\\[Eva\\] §fTempo de espera: §70 segundos\n.*"));
        assertFalse(Manager.containsTicketWaiting(Bukkit.getPlayer("Eva")));
    }

    @Test
    void cancelarDropsTheWaitingReply() throws Exception {
        assertEquals("[Chefe] §cVocê não possui um ticket em aguardo de sua resposta.\n", type("join Chefe hftickets.*", "Chefe /ticket cancelar"));
        type("join Fabio", "Fabio /ticket enviar como eu jogo", "Chefe /ticket responder Fabio use o spawn");
        // cancelar drops only the staff player's pending reply. The asker's ticket keeps waiting,
        // as the last assertion shows.
        assertEquals("[Chefe] §eVocê não possui mais um ticket aguardando sua resposta.\n", type("Chefe /ticket cancelar"));
        assertEquals("[Chefe] §cVocê não possui ninguém para responder.\n", type("Chefe /ticket confirmar"));
        assertTrue(Manager.containsTicketWaiting(Bukkit.getPlayer("Fabio")));
    }

    @Test
    void invalidarBlocksTheAsker() throws Exception {
        String out = type("join Chefe hftickets.*", "join Gil", "Gil /ticket enviar como eu jogo", "Chefe /ticket invalidar Gil");
        assertTrue(out.contains("[Chefe] §aVocê invalidou o ticket de: Gil"));
        assertTrue(out.contains("[Gil] §cSeu ticket foi definido como inválido.\n[Gil] \n[Gil] §eInformações do seu ticket:\n[Gil] §fStatus: §7§cInválido"));
        // An invalidated asker is blocked until the server restarts. A second invalidar finds no
        // waiting ticket.
        assertTrue(type("Gil /ticket enviar outra pergunta").contains("bloqueado de enviar outro ticket até servidor reiniciar."));
        assertEquals("[Chefe] §cEste usuário não possui um ticket esperando resposta.\n", type("Chefe /ticket invalidar Gil"));
    }

    @Test
    void aTicketWhoseAskerQuitIsAnsweredOrInvalidated() throws Exception {
        // Both askers quit while their tickets are waiting. Staff can still answer or invalidate
        // those tickets while the askers are offline, and the answered asker sees the reply after
        // joining again.
        type("join Chefe hftickets.*", "join Kai", "join Leo", "Kai /ticket enviar como eu jogo", "Leo /ticket enviar como eu jogo", "quit Kai", "quit Leo");
        String out = type("Chefe /ticket responder Kai use o spawn", "Chefe /ticket confirmar", "Chefe /ticket invalidar Leo");
        assertTrue(out.contains("[Chefe] §aVocê respondeu o ticket de: §7Kai"));
        assertTrue(out.contains("[Chefe] §aVocê invalidou o ticket de: Leo"));
        assertTrue(type("join Kai", "Kai /ticket").contains("[Kai] §fResposta feita: §7use o spawn\n"));
    }

    @Test
    void helpListsTheSubcommands() throws Exception {
        String out = type("join Chefe hftickets.*", "Chefe /ticket help");
        assertTrue(out.contains("[Chefe] §e§l* §e/enviar <pergunta>\n[Chefe] §e§l* §e/responder <usuário> <pergunta>\n"
                + "[Chefe] §e§l* §e/confirmar\n[Chefe] §e§l* §e/cancelar\n[Chefe] §e§l* §e/invalidar <usuário>\n"));
    }

    @Test
    void refusesWithoutPermissionTheConsoleAndUnknownSubcommands() throws Exception {
        type("join Hugo", "join Chefe hftickets.*");
        // Every staff subcommand is refused without permission. Sending a ticket and using /ticket
        // with no arguments are left out because any player may use them.
        for(String subcommand : new String[]{ "help", "listar", "responder Chefe oi tudo", "confirmar", "cancelar", "invalidar Chefe" }) {
            assertEquals("[Hugo] §cVocê não possui permissão para utilizar este comando.\n", type("Hugo /ticket " + subcommand));
        }
        // Subcommands are for players only, so the console is refused.
        assertEquals("[console] §cEste comando só pode ser utilizado por jogadores.\n", type("console /ticket listar"));
        assertEquals("[Chefe] §cEste subcomando não existe.\n", type("Chefe /ticket apagar"));
    }

    @Test
    void joiningAgainRemovesTheWaitingTicketAndReply() throws Exception {
        type("join Chefe hftickets.*", "join Iris", "join Joao", "Iris /ticket enviar como eu jogo", "Joao /ticket enviar como eu jogo");
        type("Chefe /ticket responder Joao use o spawn");
        // A ticket still unanswered when its asker joins again is deleted, with this message to
        // the asker.
        assertEquals("[Iris] §cSeu ticket em espera de resposta foi excluido, pois você desconectou do servidor.\n", type("quit Iris", "join Iris"));
        assertFalse(Manager.containsTicket(Bukkit.getPlayer("Iris")));
        // Quitting and joining again also clears the reply the staff player had pending.
        assertEquals("[Chefe] §cVocê não possui ninguém para responder.\n", type("quit Chefe", "join Chefe hftickets.*", "Chefe /ticket confirmar"));
    }
}
