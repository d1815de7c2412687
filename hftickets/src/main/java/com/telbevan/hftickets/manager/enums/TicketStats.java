/*
 * Ticket statuses, each carrying the colored label that Ticket.info prints on its status line.
 */
package com.telbevan.hftickets.manager.enums;

public enum TicketStats {

    OPEN("§eAguardando resposta..."),
    CLOSED("§aRespondido"),
    INVALID("§cInválido");

    private String stats;

    TicketStats(String stats) {
        this.stats = stats;
    }

    public String getStats() {
        return stats;
    }
}
