/*
 * Turns importer entity names into the five entity classes and builds new instances keyed by a
 * guid. Names must equal a class's simple name exactly, and an unknown name ends in an
 * ImporterException. Every relation request is rejected. A comparator built from a fixed sequence
 * of entity names is also supplied, and one eagerly created instance is shared through
 * getInstance().
 */
package cz.jalmevel.skoduvpalac.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.importer.EntityOrderComparator;
import org.importer.ImporterException;
import org.importer.ImporterException.Reason;
import org.importer.ObjectFactory;
import org.importer.RelationObject;
import org.importer.SyncObject;

public class ObjectFactoryImpl implements ObjectFactory {

	private static ObjectFactoryImpl instance;
	
	static {
		// Created in the static initializer when the class loads, so getInstance() never returns
		// null.
		instance = new ObjectFactoryImpl();
	}
	
	public static ObjectFactoryImpl getInstance() {
		return instance;
	}
	
	@Override
	public Class<? extends SyncObject> resolveClass(String entityName) {

        // enables easy debug of an additional entity
        Class<? extends SyncObject> enabledEntity = null;

        if (enabledEntity != null) {
            return enabledEntity;
        }

		// Matching uses equals, so it is exact and case-sensitive: "Target" resolves, but "target"
		// falls through to the exception at the end.
		if (entityName.equals(Content.class.getSimpleName())) {
			return Content.class;
		}
		if (entityName.equals(Building.class.getSimpleName())) {
			return Building.class;
		}
		if (entityName.equals(Target.class.getSimpleName())) {
			return Target.class;
		}
		if (entityName.equals(Attribute.class.getSimpleName())) {
			return Attribute.class;
		}
		if (entityName.equals(Item.class.getSimpleName())) {
			return Item.class;
		}
		throw new ImporterException(Reason.UNKNOWN_ENTITY_CLASS, "Cannot resolve entity " + entityName);
	}

	@Override
	public SyncObject createEntity(String entityName, long guid) {

        // enables easy debug of an additional entity
        SyncObject enabledEntity = null;

        if (enabledEntity != null) {
            return enabledEntity;
        }

		// Uses the same name matching as resolveClass and passes the guid to the entity's
		// constructor. An unknown name is reported with the CANNOT_CREATE_ENTITY reason instead.
		if (entityName.equals(Content.class.getSimpleName())) {
			return new Content(guid);
		}
		if (entityName.equals(Building.class.getSimpleName())) {
			return new Building(guid);
		}
		if (entityName.equals(Target.class.getSimpleName())) {
			return new Target(guid);
		}
		if (entityName.equals(Attribute.class.getSimpleName())) {
			return new Attribute(guid);
		}
		if (entityName.equals(Item.class.getSimpleName())) {
			return new Item(guid);
		}
		throw new ImporterException(Reason.CANNOT_CREATE_ENTITY, "Cannot create entity " + entityName);
	}

	@Override
	public RelationObject createRelation(String relationName, long meGuid, long refGuid) {

		// Every relation name is rejected, and the message reports it as an entity.
		throw new ImporterException(Reason.CANNOT_CREATE_ENTITY, "Cannot create entity " + relationName);
	}

    @Override
    public Comparator<SyncObject> getEntityComparator() {

        // Each call builds a new list and a new comparator. The names are given in the sequence
        // Target, Content, Attribute, Item, Building, so reordering these lines changes what the
        // comparator is built from.
        List<String> entitiyNames = new ArrayList<>();
        entitiyNames.add(Target.class.getSimpleName());
        entitiyNames.add(Content.class.getSimpleName());
        entitiyNames.add(Attribute.class.getSimpleName());
        entitiyNames.add(Item.class.getSimpleName());
        entitiyNames.add(Building.class.getSimpleName());

        return new EntityOrderComparator(entitiyNames);
    }
}
