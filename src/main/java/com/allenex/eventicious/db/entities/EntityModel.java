/*
 * Assembles one requery entity model named "default" from the type descriptor of each entity class
 * and publishes it as DEFAULT. Reading DEFAULT first initializes every listed entity class,
 * because each addType argument is a static field of that class.
 */
package com.allenex.eventicious.db.entities;

public class EntityModel {
    /**
     * The builder only knows the types passed to addType, so a new entity class has to be added to
     * this chain before the model can map it.
     */
    public static final io.requery.meta.EntityModel DEFAULT = new io.requery.meta.EntityModelBuilder("default")
            .addType(SurveyAnswer.TYPE)
            .addType(EventInfoEntity.ENTITY_TYPE)
            .addType(NoteEntity.TYPE)
            .addType(SessionEntity_TrackEntity.sessionTrackType)
            .addType(SessionEntity.TYPE)
            .addType(VisitRecord.TYPE)
            .addType(GlobalMapPinEntity.TYPE)
            .addType(TrackEntity.TYPE)
            .addType(LocationEntity_AdvertisementEntity.TYPE)
            .addType(FavoriteEntity.TYPE)
            .addType(EntityRecord.TYPE)
            .addType(ProfileEntity.TYPE)
            .addType(AttendeeEntity.TYPE)
            .addType(ChatRoomUpdate.TYPE)
            .addType(AttachmentEntity.TYPE)
            .addType(AdvertisementEntity.TYPE)
            .addType(QuestionEntity.$TYPE)
            .addType(QuestionLikeEntity.$TYPE)
            .addType(MapInfoEntity.MAP_INFO_TYPE)
            .addType(ChatUserEntity.TYPE)
            .addType(Entry.TYPE)
            .addType(LinkRecord.TYPE)
            .addType(LocationEntity.LOCATION_TYPE)
            .addType(SessionEntity_LocationEntity.sessionLocationType)
            .addType(ChatRoomEntity.TYPE)
            .addType(IndoorMapEntity.TYPE)
            .addType(ItemRecord.TYPE)
            .addType(SessionAttendeeEntity.TYPE)
            .addType(LocationEntity_TrackEntity.TYPE)
            .addType(SurveyEntity.TYPE)
            .addType(ChatRoomToUserRelation.TYPE)
            .build();
}
