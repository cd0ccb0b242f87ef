/*
 * Runs a JSON:API registries document through the converter that ProcessorFactory's chain returns
 * for the "registries" type. One test parses it and checks that relationships point to the
 * included resources; one passes a parsed resource through Java serialization; one serializes it
 * back to a JSON:API body and reads that body with JsonDocument. The configuration is set before
 * the chain is built, ahead of every test.
 */
package com.dralanor.scratch.data.json.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dralanor.scratch.ScratchConfiguration;
import com.dralanor.scratch.core.json.JsonNode;
import com.dralanor.scratch.core.json.impl.JsonDocument;
import com.dralanor.scratch.platform.DefaultConfigurator;
import com.zalnotro.app.ProcessorFactory;
import com.zalnotro.model.AvailabilityWindow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Before;
import org.junit.Test;

/**
 * A registry document read and written through the app's converter chain.
 */
public class ResourceConverterTest {
    /**
     * Primary data with a to-one user, a to-one registrant_address whose data is null and a
     * to-many registry_items of i1 then i2, each present in included, plus meta and links.
     */
    private static final String DOCUMENT = "{\"data\":{\"type\":\"registries\",\"id\":\"r1\","
            + "\"attributes\":{\"event_date\":\"2027-03-01\",\"co_registrant_first_name\":\"Ann\",\"total_registry_items\":2},"
            + "\"relationships\":{\"user\":{\"data\":{\"type\":\"users\",\"id\":\"u1\"}},"
            + "\"registrant_address\":{\"data\":null},"
            + "\"registry_items\":{\"data\":[{\"type\":\"registry_items\",\"id\":\"i1\"},{\"type\":\"registry_items\",\"id\":\"i2\"}]}}},"
            + "\"included\":[{\"type\":\"users\",\"id\":\"u1\",\"attributes\":{\"first_name\":\"Jane\"}},"
            + "{\"type\":\"registry_items\",\"id\":\"i1\",\"attributes\":{\"quantity_requested\":3}},"
            + "{\"type\":\"registry_items\",\"id\":\"i2\",\"attributes\":{\"quantity_requested\":1}}],"
            + "\"meta\":{\"total\":1},\"links\":{\"self\":\"/registries/r1\"}}";

    private ResourceConverter<AvailabilityWindow> converter;

    @Before
    public void setUp() {
        // Called before createChain in every test.
        ScratchConfiguration.configure(new DefaultConfigurator());
        converter = new ProcessorFactory().createChain().getConverter("registries");
    }

    @Test
    public void relationshipsResolveAgainstIncluded() {
        ResourceDocument<AvailabilityWindow> document = converter.parseDocument(new JsonDocument(DOCUMENT));
        // getSingleData gives the one primary resource of the document.
        AvailabilityWindow registry = document.getSingleData().getResource();

        assertEquals("r1", registry.getId());
        assertEquals("Ann", registry.getCoRegistrantFirstName());
        assertEquals("Jane", registry.getUser().getResource().getFirstName());
        // Items keep the order of the relationship data, so item 0 is i1 with quantity 3 and item
        // 1 is i2 with quantity 1.
        assertEquals(2, registry.getRegistryItems().size());
        assertEquals(3, registry.getRegistryItems().get(0).getResource().getQuantityRequested());
        assertEquals(1, registry.getRegistryItems().get(1).getResource().getQuantityRequested());
        // A relationship with null data still yields a relationship object; only its resource is
        // null.
        assertNull(registry.getRegistrantAddress().getResource());
        assertEquals(1, document.getMeta().getInt("total"));
        assertEquals("/registries/r1", document.getLinks().get("self"));

        // A document whose data is null gives a null single data rather than an error.
        assertNull(converter.parseDocument(new JsonDocument("{\"data\":null}")).getSingleData());
    }

    @Test
    public void relationshipsStayResolvedInASerializedCopy() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // parse returns the resource itself, which is written and read back through Java
        // serialization.
        new ObjectOutputStream(bytes).writeObject(converter.parse(new JsonDocument(DOCUMENT)));
        AvailabilityWindow copy = (AvailabilityWindow) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        // The copy still reaches the included user and items, so the resolved resources travel
        // inside the serialized graph.
        assertEquals("Jane", copy.getUser().getResource().getFirstName());
        assertEquals(3, copy.getRegistryItems().get(0).getResource().getQuantityRequested());
    }

    @Test
    public void serializesToJsonApiBody() {
        AvailabilityWindow registry = converter.parse(new JsonDocument(DOCUMENT));

        // serialize returns a JSON string, parsed again here to check its structure.
        JsonNode data = new JsonDocument(converter.serialize(registry)).getObject("data");

        assertEquals("registries", data.getString("type"));
        assertEquals("r1", data.getString("id"));
        assertEquals("Ann", data.getObject("attributes").getString("co_registrant_first_name"));
        assertEquals("2027-03-01", data.getObject("attributes").getString("event_date"));
        JsonNode relationships = data.getObject("relationships");
        assertEquals("u1", relationships.getObject("user").getObject("data").getString("id"));
        // The null to-one relationship is written so that getObject("data") on it returns null.
        assertNull(relationships.getObject("registrant_address").getObject("data"));
        // The to-many relationship keeps its order in the output, so i2 is at index 1.
        assertEquals("i2", relationships.getObject("registry_items").getArray("data").get(1).getString("id"));
    }
}
