/*
 * Holds one question with its status and timestamps, and sends the chat messages for each step of
 * its life. A ticket starts OPEN; reply moves it to CLOSED and fills the answer fields, invalidate
 * moves it to INVALID, and replyConfirmation only previews. Messages go straight to the stored
 * questioner sender.
 */
package com.telbevan.hftickets.manager.objects;

import com.telbevan.hfplugins.apis.chat.ChatJson;
import com.telbevan.hfplugins.apis.time.Time;
import com.telbevan.hftickets.manager.enums.TicketStats;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Ticket {

    private TicketStats stats = TicketStats.OPEN;
    /**
     * Captured when the ticket is built; reply measures the waiting time from it.
     */
    private Time creationTime = new Time();
    private Time responseTime;
    private String waitingTime;
    private CommandSender questioner;
    private String question;
    /**
     * Name of the staffer who replied, kept as a string rather than the sender itself.
     */
    private String staffer;
    private String answer;

    public Ticket(CommandSender sender, String question) {
        this.questioner = sender;
        this.question = question;
    }

    public void info(CommandSender questioner) {
        questioner.sendMessage("");
        questioner.sendMessage("§eInformações do seu ticket:");
        questioner.sendMessage("§fStatus: §7" + stats.getStats());
        questioner.sendMessage("§fData de criação: §7" + creationTime.getAll());
        questioner.sendMessage("§fSua pergunta: §7" + question);
        // The answer fields and responseTime are set only by reply, so they are null for OPEN and
        // INVALID tickets and are read only in the CLOSED case.
        if (stats.equals(TicketStats.CLOSED)) {
            questioner.sendMessage("§fResposta feita: §7" + answer);
            questioner.sendMessage("§fRespondida por: §7" + staffer);
            questioner.sendMessage("§fData de resposta: §7" + responseTime.getAll());
            questioner.sendMessage("§fTempo de espera: §7" + waitingTime);
        }
        questioner.sendMessage("");
    }

    /**
     * Preview only: nothing in the ticket changes, and the answer shown is the one passed in, not
     * a stored one. The cancel link carries the questioner's name.
     */
    public void replyConfirmation(Player staffer, String answer) {
        staffer.sendMessage("§aVocê irá responder ao ticket de: §7" + this.questioner.getName());
        staffer.sendMessage("§fPergunta feita: §7" + question);
        staffer.sendMessage("§fResposta: §7" + answer);
        ChatJson.send(staffer, new ChatJson("§eClique "),
                new ChatJson("§a§lAQUI ", "§e/ticket confirmar").setRunCommand("/ticket confirmar"),
                new ChatJson("§epara confirmar ou "),
                new ChatJson("§c§lAQUI ", "§e/ticket cancelar " + questioner.getName())
                        .setRunCommand("/ticket cancelar " + questioner.getName()),
                new ChatJson("§epara cancelar sua resposta."));
    }

    /**
     * Status and answer fields are set before the final info call so the questioner sees the
     * CLOSED section. After this, Manager.containsTicketWaiting is false for this ticket.
     */
    public void reply(CommandSender staffer, String answer) {
        this.stats = TicketStats.CLOSED;
        this.responseTime = new Time();
        // Formatted by Time.expireIn from the creation time and stored as text, not recomputed
        // later.
        this.waitingTime = Time.expireIn(creationTime.getTime(), true);
        this.staffer = staffer.getName();
        this.answer = answer;
        staffer.sendMessage("§aVocê respondeu o ticket de: §7" + this.questioner.getName());
        staffer.sendMessage("§fPergunta feita: §7" + question);
        staffer.sendMessage("§fResposta: §7" + answer);
        this.questioner.sendMessage("");
        this.questioner.sendMessage("§aO seu ticket foi respondido e fechado por: §7" + staffer.getName());
        info(this.questioner);
    }

    /**
     * Leaves the answer, staffer and time fields null, so the info sent afterwards shows only
     * status, creation date and question.
     */
    public void invalidate(CommandSender staffer) {
        stats = TicketStats.INVALID;
        staffer.sendMessage("§aVocê invalidou o ticket de: " + questioner.getName());
        questioner.sendMessage("");
        questioner.sendMessage("§cSeu ticket foi definido como inválido.");
        info(questioner);
    }

    public TicketStats getStats() {
        return stats;
    }

    public Time getCreationTime() {
        return creationTime;
    }

    public Time getResponseTime() {
        return responseTime;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public CommandSender getQuestioner() {
        return questioner;
    }

    public String getQuestion() {
        return question;
    }

    public String getStaffer() {
        return staffer;
    }

    public String getAnswer() {
        return answer;
    }

}
