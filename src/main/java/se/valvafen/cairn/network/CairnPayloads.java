/*
 * Defines the five custom payloads exchanged between client and server, plus the requirement line
 * that QuestDetails carries. Each payload record pairs a Type with a StreamCodec. The Type is
 * named under the cairn namespace, and the codec writes the fields in the order they are given to
 * composite. The record's type() returns that Type so the network layer can match the payload to
 * its codec. Codecs with only identifiers, booleans, strings and ints work on a plain ByteBuf.
 * Those carrying chat components or reward summaries need a RegistryFriendlyByteBuf.
 */
package se.valvafen.cairn.network;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import se.valvafen.cairn.reward.RewardSummary;

public final class CairnPayloads {
    /**
     * Private, so the class serves only as a holder for the nested records.
     */
    private CairnPayloads() {
    }

    /** Client -> server: track or untrack a quest. */
    public record TrackQuest(Identifier id, boolean track) implements CustomPacketPayload {
        /**
         * Namespace cairn plus a path that differs for each payload here.
         */
        public static final CustomPacketPayload.Type<TrackQuest> TYPE =
                new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("cairn", "track_quest"));

        /**
         * Wire order is id, then flag; swapping the two lines changes the format both sides must
         * agree on.
         */
        public static final StreamCodec<ByteBuf, TrackQuest> CODEC = StreamCodec.composite(
                Identifier.STREAM_CODEC, TrackQuest::id,
                ByteBufCodecs.BOOL, TrackQuest::track,
                TrackQuest::new);

        /**
         * Returns the shared constant, so every instance reports the same Type it was registered
         * under.
         */
        @Override
        public CustomPacketPayload.Type<TrackQuest> type() {
            return TYPE;
        }
    }

    /** Server -> client: the player's tracked set. */
    public record TrackedQuestsSync(List<Identifier> tracked) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<TrackedQuestsSync> TYPE =
                new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("cairn", "tracked_sync"));

        /**
         * The list codec writes a count followed by each identifier; an empty list is valid and
         * means nothing is tracked.
         */
        public static final StreamCodec<ByteBuf, TrackedQuestsSync> CODEC = StreamCodec.composite(
                Identifier.STREAM_CODEC.apply(ByteBufCodecs.list()), TrackedQuestsSync::tracked,
                TrackedQuestsSync::new);

        @Override
        public CustomPacketPayload.Type<TrackedQuestsSync> type() {
            return TYPE;
        }
    }

    /** Server -> client: a quest was completed, with its reward if one was given. */
    public record QuestCompleted(Identifier id, RewardSummary reward, boolean rewarded) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<QuestCompleted> TYPE =
                new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("cairn", "quest_completed"));

        /**
         * The sender puts RewardSummary.NONE in place of a missing reward, so reward is always
         * encoded; rewarded tells the two cases apart.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, QuestCompleted> CODEC = StreamCodec.composite(
                Identifier.STREAM_CODEC, QuestCompleted::id,
                RewardSummary.STREAM_CODEC, QuestCompleted::reward,
                ByteBufCodecs.BOOL, QuestCompleted::rewarded,
                QuestCompleted::new);

        @Override
        public CustomPacketPayload.Type<QuestCompleted> type() {
            return TYPE;
        }
    }

    /** Client -> server: asks for the details of a quest. */
    public record RequestQuestDetails(Identifier id) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<RequestQuestDetails> TYPE =
                new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("cairn", "request_details"));

        /**
         * Carries only the quest id; the server works out everything else from it.
         */
        public static final StreamCodec<ByteBuf, RequestQuestDetails> CODEC = StreamCodec.composite(
                Identifier.STREAM_CODEC, RequestQuestDetails::id,
                RequestQuestDetails::new);

        @Override
        public CustomPacketPayload.Type<RequestQuestDetails> type() {
            return TYPE;
        }
    }

    /** Server -> client: everything a quest's progress panel renders, descriptions already resolved. */
    public record QuestDetails(Identifier id, List<Requirement> requirements, List<Component> groups,
                               RewardSummary reward) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<QuestDetails> TYPE =
                new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("cairn", "quest_details"));

        /**
         * Requirements and groups travel as separate lists; each requirement's group field is an
         * index into groups.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, QuestDetails> CODEC = StreamCodec.composite(
                Identifier.STREAM_CODEC, QuestDetails::id,
                Requirement.STREAM_CODEC.apply(ByteBufCodecs.list()), QuestDetails::requirements,
                ComponentSerialization.TRUSTED_STREAM_CODEC.apply(ByteBufCodecs.list()), QuestDetails::groups,
                RewardSummary.STREAM_CODEC, QuestDetails::reward,
                QuestDetails::new);

        @Override
        public CustomPacketPayload.Type<QuestDetails> type() {
            return TYPE;
        }
    }

    /** One requirement line, carrying the index of the group it belongs to. */
    public record Requirement(String criterion, int group, Component text) {
        /**
         * group is written as a VarInt, so indexes 0 to 127 take a single byte.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Requirement> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, Requirement::criterion,
                ByteBufCodecs.VAR_INT, Requirement::group,
                ComponentSerialization.TRUSTED_STREAM_CODEC, Requirement::text,
                Requirement::new);
    }
}
