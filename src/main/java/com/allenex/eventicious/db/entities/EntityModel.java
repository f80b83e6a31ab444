package com.allenex.eventicious.db.entities;

public class EntityModel {
    /**
     * Model named "default". Reading each TYPE field here first runs that entity class's static
     * setup, so every type is fully built before it is added.
     */
    public static final io.requery.meta.f DEFAULT = new io.requery.meta.g("default")
            .a(SurveyAnswer.TYPE)
            .a(EventInfoEntity.ENTITY_TYPE)
            .a(NoteEntity.TYPE)
            .a(SessionEntity_TrackEntity.TYPE)
            .a(SessionEntity.TYPE)
            .a(VisitRecord.TYPE)
            .a(GlobalMapPinEntity.TYPE)
            .a(TrackEntity.TYPE)
            .a(LocationEntity_AdvertisementEntity.TYPE)
            .a(FavoriteEntity.TYPE)
            .a(EntityRecord.TYPE)
            .a(ProfileEntity.TYPE)
            .a(AttendeeEntity.TYPE)
            .a(ChatRoomUpdate.TYPE)
            .a(AttachmentEntity.TYPE)
            .a(AdvertisementEntity.TYPE)
            .a(QuestionEntity.TYPE)
            .a(QuestionLikeEntity.TYPE)
            .a(MapInfoEntity.MAP_INFO_TYPE)
            .a(ChatUserEntity.TYPE)
            .a(Entry.TYPE)
            .a(LinkRecord.TYPE)
            .a(LocationEntity.LOCATION_TYPE)
            .a(SessionEntity_LocationEntity.TYPE)
            .a(ChatRoomEntity.TYPE)
            .a(IndoorMapEntity.TYPE)
            .a(ItemRecord.TYPE)
            .a(SessionAttendeeEntity.TYPE)
            .a(LocationEntity_TrackEntity.TYPE)
            .a(SurveyEntity.TYPE)
            .a();
}
