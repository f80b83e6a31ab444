/*
 * Holds a chat's id, its event id and its title as given to the constructor; only the chat id and
 * title have getters.
 */
package com.allenex.eventicious.ui.chat.independent;

class ChatInfo {

    private long chatId;
    private long eventId;
    private String title;

    ChatInfo(long chatId, long eventId, String title) {
        this.chatId = chatId;
        this.eventId = eventId;
        this.title = title;
    }

    public long getChatId() {
        return this.chatId;
    }

    public String getTitle() {
        return this.title;
    }

}
