/*
 * Holds all ticket state in static maps keyed by player name and runs each ticket's flow: a player
 * submits a question through sendTicket, online holders of the permission are alerted, and a
 * staffer either invalidates it or answers in two steps. The first step, replyTicketConfirmation,
 * records a pending "questioner:answer" string per staffer, and replyTicket later reads that
 * string back to close the ticket. Tickets stay in the map after being answered or invalidated, so
 * status, not presence, marks a ticket as waiting; only removeTicket deletes one.
 */
package com.telbevan.hftickets.manager;

import com.telbevan.hfplugins.apis.chat.ChatJson;
import com.telbevan.hfplugins.apis.time.Time;
import com.telbevan.hftickets.manager.enums.TicketStats;
import com.telbevan.hftickets.manager.objects.Ticket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Manager {

    /**
     * Node that getOnlineStaffers checks with hasPermission to decide who receives ticket alerts;
     * getPermission exposes it to other code.
     */
    private static String permission = "hftickets.*";
    /**
     * Every ticket by questioner name, whatever its status; a new ticket replaces the previous one
     * stored under the same name.
     */
    private static HashMap<String, Ticket> tickets = new HashMap<>();
    /**
     * Cooldown expiry per player as an epoch-millisecond timestamp, set on each accepted ticket
     * and pruned by inDelay when it is checked.
     */
    private static HashMap<String, Long> delay = new HashMap<>();
    /**
     * Pending reply per staffer name, stored as "questioner:answer" until replyTicket or a cancel
     * clears it; one entry per staffer, so a new preview overwrites an older one.
     */
    private static HashMap<String, String> waitingConfirmation = new HashMap<>();
    /**
     * Names of players whose ticket was invalidated; nothing here removes them, so they stay
     * blocked for as long as this class stays loaded.
     */
    private static List<String> invalids = new ArrayList<>();

    /**
     * Runs the checks in a fixed order and stops at the first that fails, so a player with both an
     * open ticket and an active cooldown sees only the open-ticket message. On success it stores
     * the ticket, starts the cooldown, shows the player the ticket info and sends each online
     * staffer clickable reply and invalidate links.
     */
    public static void sendTicket(Player player, String question) {
        if (invalids.contains(player.getName())) {
            player.sendMessage("§cSeu ultimo ticket foi definido como inválido, portanto você está bloqueado de enviar outro ticket até servidor reiniciar.");
            return;
        }
        if (containsTicketWaiting(player)) {
            player.sendMessage("§cVocê só poderá enviar outro ticket quando o seu mais recente for respondido.");
            return;
        }
        if (getOnlineStaffers(player).size() == 0) {
            player.sendMessage("§cDesculpe, mas no momento não existe staffers online para responder sua pergunta.");
            return;
        }
        // Reading delay here cannot return null, since inDelay returns true only when the entry
        // exists and is still in the future.
        if (inDelay(player)) {
            player.sendMessage("§cVocê precisa aguardar " + Time.expireIn(delay.get(player.getName())) + " para enviar outro ticket.");
            return;
        }
        if (question.isEmpty()) {
            player.sendMessage("§cSua reposta não pode ser nada.");
            return;
        }
        // Demands at least two space-separated words: "ajuda" is rejected because split gives one
        // element and there is no space, while "como jogo" splits into two and passes.
        if (question.split(" ").length <= 1 || (question.length() <= 1 || !question.contains(" "))) {
            player.sendMessage("§cEssa pergunta é inválida.");
            return;
        }
        Ticket ticket = new Ticket(player, question);
        tickets.put(player.getName(), ticket);
        // Three minutes is 180000 ms, so a ticket sent at time T blocks new ones until T + 180000
        // even if it is answered sooner.
        delay.put(player.getName(), System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(3));
        player.sendMessage("");
        player.sendMessage("§aVocê enviou um ticket com sucesso!");
        ticket.info(player);
        // Any online player holding the permission gets this alert, including the questioner if
        // they hold it.
        for (Player onlineStaffer : getOnlineStaffers(player)) {
            onlineStaffer.sendMessage("");
            ChatJson.send(onlineStaffer, new ChatJson("§eUm novo ticket foi enviado. "),
                    new ChatJson("§7Pergunta: §f" + ticket.getQuestion(), "§fEnviada por: " +
                            ticket.getQuestioner().getName()));
            ChatJson.send(onlineStaffer, new ChatJson("§eClique "), new ChatJson("§a§lAQUI ")
                    .setSuggestion("/ticket responder " + ticket.getQuestioner().getName() + " "),
                    new ChatJson("§epara responder ou "), new ChatJson("§c§lAQUI ")
                    .setRunCommand("/ticket invalidar " + ticket.getQuestioner().getName()),
                    new ChatJson("§epara invalidar o ticket."));
        }
    }

    /**
     * Only an OPEN ticket can be invalidated; its entry stays with status INVALID, and the
     * questioner's name goes into invalids so sendTicket refuses them from then on.
     */
    public static void invalidateTicket(OfflinePlayer offlineQuestioner, CommandSender staffer) {
        if (!containsTicketWaiting(offlineQuestioner)) {
            staffer.sendMessage("§cEste usuário não possui um ticket esperando resposta.");
            return;
        }
        Ticket ticket = Manager.getPlayerTicket(offlineQuestioner);
        ticket.invalidate(staffer);
        invalids.add(offlineQuestioner.getName());
    }

    /**
     * First step of a reply: validates the target and answer, shows a player sender a preview with
     * confirm and cancel links, and records the pending pair for replyTicket; the ticket itself is
     * not changed here.
     */
    public static void replyTicketConfirmation(CommandSender sender, OfflinePlayer offlineQuestioner, String answer) {
        if (!containsTicketWaiting(offlineQuestioner)) {
            sender.sendMessage("§cEste usuário não possui um ticket esperando resposta.");
            return;
        }
        if (answer.isEmpty()) {
            sender.sendMessage("§cSua reposta não pode ser nada.");
            return;
        }
        // Only an identical pending pair is refused with a hint; a different questioner or answer
        // falls through and overwrites the entry.
        if (inWaitingConfirmation(sender)) {
            if (waitingConfirmation.get(sender.getName()).equals(offlineQuestioner.getName() + ":" + answer)) {
                sender.sendMessage("§cVocê já pode confirmar essa operação! Utilize /ticket confirmar");
                return;
            }
        }
        // A sender that is not a player, such as the console, gets no preview but still has the
        // pair stored, so it can confirm directly.
        if (sender instanceof Player) {
            Player staffer = (Player) sender;
            Manager.getPlayerTicket(offlineQuestioner).replyConfirmation(staffer, answer);
        }
        waitingConfirmation.put(sender.getName(), offlineQuestioner.getName() + ":" + answer);
    }

    /**
     * Second step: reads the staffer's pending pair, closes the ticket with the stored answer if
     * it is still OPEN, and clears the pending entry on both outcomes.
     */
    public static void replyTicket(CommandSender staffer) {
        if (!waitingConfirmation.containsKey(staffer.getName())) {
            staffer.sendMessage("§cVocê não possui ninguém para responder.");
            return;
        }
        // Stored as "questioner:answer"; the answer itself may contain ':'
        String[] senderWaiting = waitingConfirmation.get(staffer.getName()).split(":", 2);
        OfflinePlayer questioner = Bukkit.getOfflinePlayer(senderWaiting[0]);
        String answer = senderWaiting[1];
        // The ticket may have been answered or invalidated by someone else since the preview, or
        // removed when its owner rejoined; in that case the stale pair is discarded.
        if (!containsTicketWaiting(questioner)) {
            staffer.sendMessage("§cO ticket do usuário já foi respondido.");
            waitingConfirmation.remove(staffer.getName());
            return;
        }
        Manager.getPlayerTicket(questioner).reply(staffer, answer);
        waitingConfirmation.remove(staffer.getName());
    }

    /**
     * Drops the caller's pending pair without touching the ticket, which stays OPEN for any
     * staffer to answer.
     */
    public static void cancelStafferWaiting(CommandSender staffer) {
        if (!inWaitingConfirmation(staffer)) {
            staffer.sendMessage("§cVocê não possui um ticket em aguardo de sua resposta.");
            return;
        }
        waitingConfirmation.remove(staffer.getName());
        staffer.sendMessage("§eVocê não possui mais um ticket aguardando sua resposta.");
    }

    /**
     * Filters tickets by status, then slices a 1-based page of ten. Order follows HashMap
     * iteration, which is unspecified, so numbering can shift when tickets are added or removed.
     */
    public static List<Ticket> getTicketByPage(int page, TicketStats stats) {
        List<Ticket> ticketList = new ArrayList<>();
        List<Ticket> avaliablesTickets = new ArrayList<>();
        for (Ticket ticket : tickets.values()) {
            if (ticket.getStats().equals(stats)) {
                avaliablesTickets.add(ticket);
            }
        }
        int limit = 10;
        // Page 3 starts at index 20; with 25 matching tickets max is min(30, 25) = 25, giving
        // indices 20 to 24.
        int index = (page * limit) - limit;
        // A page past the end, or below 1, gives an empty list.
        int max = Math.min(index + limit, avaliablesTickets.size());
        while (index >= 0 && index < max) {
            ticketList.add(avaliablesTickets.get(index));
            index++;
        }
        return ticketList;
    }

    /**
     * Lists only OPEN tickets; a player gets clickable reply and invalidate entries, any other
     * sender plain text.
     */
    public static void sendTicketList(CommandSender sender, int page) {
        List<Ticket> tickets = getTicketByPage(page, TicketStats.OPEN);
        // An out-of-range page also lands here, so this message does not tell an empty page apart
        // from having no tickets at all.
        if (tickets.isEmpty()) {
            sender.sendMessage("§cNão existe tickets aguardando resposta.");
            return;
        }
        // Number of the first entry on the page, so page 2 counts from 11, matching the slice from
        // getTicketByPage.
        int i = (page * 10) - 9;
        sender.sendMessage("");
        sender.sendMessage("§eTickets esperando resposta: §7(max. 10)");
        for (Ticket ticket : tickets) {
            String textShow = "§fEnviada por: §7" + ticket.getQuestioner().getName();
            if (sender instanceof Player) {
                ChatJson.send((Player) sender, new ChatJson("§f" + i + ". ", textShow),
                        new ChatJson("§7\"" + ticket.getQuestion() + "\"", textShow),
                        new ChatJson("§a§lRESPONDER ")
                                .setSuggestion("/ticket responder " + ticket.getQuestioner().getName() + " "),
                        new ChatJson("§c§lINVALIDAR").setRunCommand("/ticket invalidar " +
                                ticket.getQuestioner().getName()));
            } else {
                sender.sendMessage("§f" + i + ". §7" + ticket.getQuestion() + " §eEnviada por: §7" +
                        ticket.getQuestioner().getName());
            }
            i++;
        }
        sender.sendMessage("");
    }

    /**
     * Returns null when the name has no ticket; callers here check containsTicketWaiting first.
     */
    public static Ticket getPlayerTicket(OfflinePlayer player) {
        return tickets.get(player.getName());
    }

    public static boolean inWaitingConfirmation(CommandSender staffer) {
        return waitingConfirmation.containsKey(staffer.getName());
    }

    public static boolean containsTicket(OfflinePlayer player) {
        return tickets.containsKey(player.getName());
    }

    /**
     * True only for a stored ticket whose status is OPEN; answered and invalid tickets stay stored
     * but count as not waiting.
     */
    public static boolean containsTicketWaiting(OfflinePlayer player) {
        return containsTicket(player) && tickets.get(player.getName()).getStats().equals(TicketStats.OPEN);
    }

    /**
     * Expired or absent entries are removed on each check, so this is the only place the cooldown
     * map shrinks.
     */
    private static boolean inDelay(Player player) {
        if (delay.containsKey(player.getName())) {
            if (delay.get(player.getName()) > System.currentTimeMillis()) {
                return true;
            }
        }
        delay.remove(player.getName());
        return false;
    }

    private static List<Player> getOnlineStaffers(Player playerExclude) {
        List<Player> staffers = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.hasPermission(permission)) {
                staffers.add(player);
            }
        }
        return staffers;
    }

    /**
     * Deletes the ticket in any status, so the name can send again subject only to the cooldown
     * and invalids checks.
     */
    public static void removeTicket(String playerName) {
        tickets.remove(playerName);
    }

    public static void removeStafferWaiting(String playerName) {
        waitingConfirmation.remove(playerName);
    }

    public static String getPermission() {
        return permission;
    }

}
