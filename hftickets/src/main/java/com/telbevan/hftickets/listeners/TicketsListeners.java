/*
 * When a player joins, any OPEN ticket still stored under their name is deleted and they are told
 * so, and any pending staff reply recorded under that name is dropped.
 */
package com.telbevan.hftickets.listeners;

import com.telbevan.hftickets.manager.Manager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class TicketsListeners implements Listener {

    @EventHandler
    public void removeTicket(PlayerJoinEvent e) {
        if (Manager.containsTicketWaiting(e.getPlayer())) {
            Manager.removeTicket(e.getPlayer().getName());
            e.getPlayer().sendMessage("§cSeu ticket em espera de resposta foi excluido, pois você desconectou do servidor.");
        }
        Manager.removeStafferWaiting(e.getPlayer().getName());
    }

}
