// Stand-in for Rong Cloud's IM server (not to be had here): in-process, in memory.
package io.rong.imlib

import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.families
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent

/**
 * Stand-in for Rong Cloud's IM server, which can't be had here. It runs in the app's process and
 * keeps in memory every message sent between this app's users, and for each user the
 * conversations (unread count, pinned, removed) and the messages that user deleted. Clients
 * ([RongIMClient]) connect with the app's session token, which the API replacement issued; the
 * API replacement counts a user online while their client is connected.
 *
 * Another user sends by [send] with that user's id, as that user's client would: a test's way of
 * making someone else write to the user who is signed in.
 */
object ImServer {
    private class Record(val id: Int, val type: ConversationType, val from: String, val to: String, val content: MessageContent, val time: Long)

    private data class Key(val user: String, val type: ConversationType, val target: String)

    private class State {
        var unread = 0
        var top = false
        var shown = true
    }

    private val records = ArrayList<Record>()
    private val states = LinkedHashMap<Key, State>()
    private val deleted = HashMap<String, MutableSet<Int>>()
    private val recalled = HashSet<Int>()
    private val online = HashMap<String, (Message) -> Unit>()

    @Synchronized
    internal fun connect(token: String, receiver: (Message) -> Unit): String? =
        ApiServer.tokens[token]?.also { ApiServer.users[it]?.online = true }?.toString()?.also { online[it] = receiver }

    @Synchronized
    internal fun disconnect(userId: String) {
        online.remove(userId)
        ApiServer.users[userId.toLong()]?.online = false
    }

    /** Sends [message] from [from] to its target (a group's members); returns the sender's copy, with id and time. */
    @Synchronized
    fun send(from: String, message: Message): Message {
        val record = Record(records.size + 1, message.conversationType, from, message.targetId, message.content, System.currentTimeMillis())
        records.add(record)
        state(from, record.type, record.to).shown = true
        receivers(record).forEach { user ->
            state(user, record.type, if (record.type == ConversationType.GROUP) record.to else from).apply {
                unread++
                shown = true
            }
            online[user]?.invoke(view(record, user))
        }
        return view(record, from)
    }

    /** A private message goes to its target, a group message to the other members of the group (a family of the API replacement). */
    private fun receivers(record: Record): List<String> = if (record.type == ConversationType.GROUP)
        record.to.toLongOrNull()?.let { ApiServer.families()[it] }?.members.orEmpty().map { "$it" } - record.from
    else listOf(record.to)

    /** Takes back message [id] that [user] sent, for everyone; false when [user] sent no such message. */
    @Synchronized
    fun recall(user: String, id: Int): Boolean = records.any { it.id == id && it.from == user } && recalled.add(id)

    @Synchronized
    internal fun conversations(user: String): List<Conversation> = states.filter { (key, state) -> key.user == user && state.shown }
        .mapNotNull { (key, state) ->
            val latest = messages(key).lastOrNull() ?: return@mapNotNull null
            Conversation().apply {
                conversationType = key.type
                targetId = key.target
                isTop = state.top
                unreadMessageCount = state.unread
                latestMessage = latest.content
                latestMessageId = latest.id
                senderUserId = latest.from
                sentTime = latest.time
            }
        }.sortedWith(compareBy({ !it.isTop }, { -it.sentTime }))

    /** The user's unread messages, all conversations together. */
    @Synchronized
    fun unreadCount(user: String) = states.filter { (key, state) -> key.user == user && state.shown }.values.sumOf { it.unread }

    /** Up to [count] of the user's messages with [target] older than [before] (-1: the newest), newest first. */
    @Synchronized
    internal fun history(user: String, type: ConversationType, target: String, before: Int, count: Int): List<Message> =
        messages(Key(user, type, target)).filter { before < 0 || it.id < before }.takeLast(count).reversed().map { view(it, user) }

    @Synchronized
    internal fun clearUnread(user: String, type: ConversationType, target: String) {
        state(user, type, target).unread = 0
    }

    @Synchronized
    internal fun setTop(user: String, type: ConversationType, target: String, top: Boolean) {
        state(user, type, target).top = top
    }

    /** Hides the conversation from the user's list until a new message comes. */
    @Synchronized
    internal fun remove(user: String, type: ConversationType, target: String) {
        state(user, type, target).apply {
            shown = false
            unread = 0
        }
    }

    @Synchronized
    internal fun delete(user: String, ids: IntArray) {
        deleted.getOrPut(user) { HashSet() }.addAll(ids.toList())
    }

    /** Forgets every message and conversation. */
    @Synchronized
    fun reset() {
        records.clear()
        states.clear()
        deleted.clear()
        recalled.clear()
    }

    private fun state(user: String, type: ConversationType, target: String) = states.getOrPut(Key(user, type, target)) { State() }

    private fun messages(key: Key) = records.filter {
        it.type == key.type && it.id !in recalled && deleted[key.user]?.contains(it.id) != true &&
            if (it.type == ConversationType.GROUP) it.to == key.target
            else it.from == key.user && it.to == key.target || it.from == key.target && it.to == key.user
    }

    private fun view(record: Record, user: String) = Message.obtain(if (record.from == user || record.type == ConversationType.GROUP) record.to else record.from, record.type, record.content).apply {
        messageId = record.id
        senderUserId = record.from
        sentTime = record.time
        messageDirection = if (record.from == user) Message.MessageDirection.SEND else Message.MessageDirection.RECEIVE
    }
}
