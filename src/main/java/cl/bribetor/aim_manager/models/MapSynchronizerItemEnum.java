package cl.bribetor.aim_manager.models;

/**
 * The steps of a map download. Broadcasts carry a step as its ordinal and read it back with
 * values()[type], so sender and receiver share this order.
 */
public enum MapSynchronizerItemEnum {
    IncidentCategories,
    IncidentPriorities,
    IncidentInterfaces,
    Services,
    Infrastructures,
    InfrastructureInterfaces,
    Groups,
    ChecklistCategories,
    ChecklistConcepts,
    ChecklistInterfaces,
    Stores,
    Layers,
    Suppliers,
    ServicesPaginated,
    InfrastructureSummarized,
    InfrastructuresPaginated,
    IncidentInterfacesFromChecklist
}
